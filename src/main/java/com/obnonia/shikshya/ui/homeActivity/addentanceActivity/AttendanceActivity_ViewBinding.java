/*
 * Wires AttendanceActivity's views and arrow clicks for ButterKnife: the constructor looks each id
 * up in the source view and assigns it to the activity's matching field, and unbind reverses this.
 * The two arrow views get listeners that call btLeftClicked and btRightClicked, and are kept so
 * unbind can detach them.
 */
package com.obnonia.shikshya.ui.homeActivity.addentanceActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class AttendanceActivity_ViewBinding implements Unbinder {
  private AttendanceActivity target;

  private View btLeftView;

  private View btRightView;

  public AttendanceActivity_ViewBinding(final AttendanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type, so a layout change fails here at binding time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvStatement = Utils.findRequiredViewAsType(source, R.id.rvStatements, "field 'rvStatement'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.clEmpty, "field 'clEmpty'", ConstraintLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRL, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.clAttendance = Utils.findRequiredViewAsType(source, R.id.clAttendance, "field 'clAttendance'", ConstraintLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btLeft, "field 'btLeft' and method 'btLeftClicked'");
    target.btLeft = Utils.castView(view, R.id.btLeft, "field 'btLeft'", ImageView.class);
    btLeftView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, so a rapid double tap moves the month once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btLeftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btRight, "field 'btRight' and method 'btRightClicked'");
    target.btRight = Utils.castView(view, R.id.btRight, "field 'btRight'", ImageView.class);
    btRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btRightClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AttendanceActivity target = this.target;
    // A second unbind throws because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvStatement = null;
    target.tvDate = null;
    target.clEmpty = null;
    target.swipeRefreshLayout = null;
    target.clAttendance = null;
    target.tvToolbarTitle = null;
    target.btLeft = null;
    target.btRight = null;

    // Detaching the listeners drops their references to the activity, so the views no longer call
    // into it.
    btLeftView.setOnClickListener(null);
    btLeftView = null;
    btRightView.setOnClickListener(null);
    btRightView = null;
  }
}
