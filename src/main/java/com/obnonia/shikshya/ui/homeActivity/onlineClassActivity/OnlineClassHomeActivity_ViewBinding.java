/*
 * Attaches OnlineClassHomeActivity's view fields and its two arrow click handlers to an inflated
 * layout, and undoes both in unbind. The constructor fills each field from source by id and wires
 * btLeft and btRight to btLeftClicked and btRightClicked. It keeps those two views so unbind can
 * remove their listeners after nulling the fields. A second unbind throws, because target has
 * already been cleared.
 */
package com.obnonia.shikshya.ui.homeActivity.onlineClassActivity;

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

public class OnlineClassHomeActivity_ViewBinding implements Unbinder {
  private OnlineClassHomeActivity target;

  /**
   * Held only so unbind can remove the click listener set in the constructor; viewBtRight plays
   * the same role for the right arrow.
   */
  private View viewBtLeft;

  private View viewBtRight;

  /**
   * target is final so the anonymous click listeners below can call into it.
   */
  public OnlineClassHomeActivity_ViewBinding(final OnlineClassHomeActivity target, View source) {
    this.target = target;

    target.rvOngoingClass = Utils.findRequiredViewAsType(source, R.id.rvOngoingClass, "field 'rvOngoingClass'", RecyclerView.class);
    target.rvScheduledClass = Utils.findRequiredViewAsType(source, R.id.rvScheduledClass, "field 'rvScheduledClass'", RecyclerView.class);
    target.tvOnlineClass = Utils.findRequiredViewAsType(source, R.id.tvOnlineClass, "field 'tvOnlineClass'", TextView.class);
    target.tvScheduledClass = Utils.findRequiredViewAsType(source, R.id.tvScheduledClass, "field 'tvScheduledClass'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.cvOnlineClass = Utils.findRequiredViewAsType(source, R.id.cvOnlineClass, "field 'cvOnlineClass'", ConstraintLayout.class);
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.clEmpty, "field 'clEmpty'", ConstraintLayout.class);
    // The layout id swipeRL feeds the field swipeRefreshLayout, so the id and the field name
    // differ here.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRL, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // Looked up as a plain View first so the same reference can get the listener and be stored,
    // then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.btLeft, "field 'btLeft' and method 'btLeftClicked'");
    target.btLeft = Utils.castView(view, R.id.btLeft, "field 'btLeft'", ImageView.class);
    viewBtLeft = view;
    // DebouncingOnClickListener drops a click that arrives in the same main-thread frame as an
    // earlier one, so a quick double tap does not shift the date twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btLeftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btRight, "field 'btRight' and method 'btRightClicked'");
    target.btRight = Utils.castView(view, R.id.btRight, "field 'btRight'", ImageView.class);
    viewBtRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btRightClicked();
      }
    });
    target.tvNpDate = Utils.findRequiredViewAsType(source, R.id.tvNpDate, "field 'tvNpDate'", TextView.class);
    target.tvEngDate = Utils.findRequiredViewAsType(source, R.id.tvEngDate, "field 'tvEngDate'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineClassHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOngoingClass = null;
    target.rvScheduledClass = null;
    target.tvOnlineClass = null;
    target.tvScheduledClass = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.cvOnlineClass = null;
    target.clEmpty = null;
    target.swipeRefreshLayout = null;
    target.btLeft = null;
    target.btRight = null;
    target.tvNpDate = null;
    target.tvEngDate = null;

    // Listeners are removed after the fields are nulled; viewBtLeft and viewBtRight still hold the
    // views, so this order works.
    viewBtLeft.setOnClickListener(null);
    viewBtLeft = null;
    viewBtRight.setOnClickListener(null);
    viewBtRight = null;
  }
}
