/*
 * Connects AccountDetailActivity's toolbar and text-view fields to the matching widgets of its
 * inflated layout, looking each one up by id in the source view and casting it to the declared
 * type.
 */
package com.obnonia.shikshya.ui.homeActivity.accountActivity.accountDetailActivity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  /**
   * Every lookup is required. If the layout lacks any of these ids, or holds a different widget
   * type under one, the binding fails here with an exception that names the field.
   */
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tvSn, "field 'tvSn'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvParticulars = Utils.findRequiredViewAsType(source, R.id.tvParticulars, "field 'tvParticulars'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvVoucher = Utils.findRequiredViewAsType(source, R.id.tvVoucher, "field 'tvVoucher'", TextView.class);
    target.tvVoucherTitle = Utils.findRequiredViewAsType(source, R.id.tvVoucherTitle, "field 'tvVoucherTitle'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
  }

  /**
   * Drops only the binder's own reference; the activity's fields still point at their views.
   */
  @Override
  public void unbind() {
    this.target = null;
  }
}
