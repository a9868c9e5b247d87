/*
 * Binds AccountActivity's toolbar, two recycler views, two constraint layouts, swipe layout and
 * two toolbar text views by id from a source view. Each lookup is required and typed, so a missing
 * id or wrong view type fails at bind time with the quoted field name in the message. unbind drops
 * only the target reference and leaves the assigned fields set.
 */
package com.obnonia.shikshya.ui.homeActivity.accountActivity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * No click listeners are set here, unlike HomeActivity's binding; the Pay click is attached in
   * AccountActivity.onCreate.
   */
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvStatement = Utils.findRequiredViewAsType(source, R.id.rvStatement, "field 'rvStatement'", RecyclerView.class);
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.clEmpty, "field 'clEmpty'", ConstraintLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRL, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.clAccount = Utils.findRequiredViewAsType(source, R.id.clAccount, "field 'clAccount'", ConstraintLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarPay = Utils.findRequiredViewAsType(source, R.id.tvToolbarPay, "field 'tvToolbarPay'", TextView.class);
    target.rvPendingPayments = Utils.findRequiredViewAsType(source, R.id.rvPendingPayments, "field 'rvPendingPayments'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    this.target = null;
  }
}
