/*
 * Connects a StatementViewHolder to its item layout. The constructor finds each id in the source
 * view, checks that it has the expected type and stores it in the holder's field, and unbind
 * clears those references. ButterKnife.bind in the holder's constructor finds this class by its
 * name.
 */
package com.obnonia.shikshya.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

@SuppressWarnings("ALL")
public class StatementAdapter$StatementViewHolder_ViewBinding implements Unbinder {
  private StatementAdapter.StatementViewHolder target;

  public StatementAdapter$StatementViewHolder_ViewBinding(StatementAdapter.StatementViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or of another type, and the quoted field
    // name appears in that error.
    target.cvStatmentItem = Utils.findRequiredViewAsType(source, R.id.cvStatementItem, "field 'cvStatmentItem'", ConstraintLayout.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tvSn, "field 'tvSn'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvParticulars = Utils.findRequiredViewAsType(source, R.id.tvParticulars, "field 'tvParticulars'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatementAdapter.StatementViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind hits the null check above and
    // throws.
    this.target = null;

    target.cvStatmentItem = null;
    target.tvSn = null;
    target.tvDate = null;
    target.tvParticulars = null;
    target.tvAmount = null;
    target.tvBalance = null;
  }
}
