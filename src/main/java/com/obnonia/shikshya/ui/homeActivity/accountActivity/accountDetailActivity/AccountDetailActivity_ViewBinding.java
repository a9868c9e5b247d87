package com.obnonia.shikshya.ui.homeActivity.accountActivity.accountDetailActivity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.obnonia.shikshya.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  public AccountDetailActivity_ViewBinding(AccountDetailActivity target, View source) {
    this.target = target;

    target.toolbar = b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSn = b_2.a(source, R.id.tvSn, "field 'tvSn'", TextView.class);
    target.tvDate = b_2.a(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvParticulars = b_2.a(source, R.id.tvParticulars, "field 'tvParticulars'", TextView.class);
    target.tvAmount = b_2.a(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvVoucher = b_2.a(source, R.id.tvVoucher, "field 'tvVoucher'", TextView.class);
    target.tvVoucherTitle = b_2.a(source, R.id.tvVoucherTitle, "field 'tvVoucherTitle'", TextView.class);
    target.tvToolbarTitle = b_2.a(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
  }
}
