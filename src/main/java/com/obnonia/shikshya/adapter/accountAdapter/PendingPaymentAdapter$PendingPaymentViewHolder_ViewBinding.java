/*
 * Looks up the three TextView fields of a pending-payment row holder by id in the row view and
 * stores them on the holder. unbind clears them again, and only its first call has any effect.
 */
package com.obnonia.shikshya.adapter.accountAdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class PendingPaymentAdapter$PendingPaymentViewHolder_ViewBinding implements Unbinder {
  private PendingPaymentAdapter.PendingPaymentViewHolder target;

  public PendingPaymentAdapter$PendingPaymentViewHolder_ViewBinding(
      PendingPaymentAdapter.PendingPaymentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row lacks the id or the view is not a TextView, and the
    // quoted field name goes into that error message.
    target.tvParticulars = Utils.findRequiredViewAsType(source, R.id.tvParticulars, "field 'tvParticulars'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    PendingPaymentAdapter.PendingPaymentViewHolder target = this.target;
    if (target == null) {
      return;
    }
    // Clearing target before the fields makes any later unbind return early at the null check.
    this.target = null;

    target.tvParticulars = null;
    target.tvDate = null;
    target.tvAmount = null;
  }

}
