/*
 * Connects a leave row's holder fields to the views in its layout and clears them again on unbind.
 */
package com.obnonia.shikshya.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class LeaveAdapter$LeaveViewHolder_ViewBinding implements Unbinder {
  private LeaveAdapter.LeaveViewHolder target;

  /**
   * Each lookup must find the id and the expected view type, otherwise it fails while the holder
   * is being built.
   */
  public LeaveAdapter$LeaveViewHolder_ViewBinding(LeaveAdapter.LeaveViewHolder target, View source) {
    this.target = target;

    target.cvNotice = Utils.findRequiredViewAsType(source, R.id.cvNotice, "field 'cvNotice'", ConstraintLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaveAdapter.LeaveViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvNotice = null;
    target.tvStatus = null;
    target.tvDate = null;
    target.tvDetail = null;
  }
}
