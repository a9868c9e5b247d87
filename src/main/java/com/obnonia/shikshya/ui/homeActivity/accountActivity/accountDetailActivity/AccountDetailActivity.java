/*
 * Shows one fee-statement row read entirely from the launching Intent's extras; it does no loading
 * or database access of its own. onCreate sets up the toolbar, copies each extra into its
 * TextView, and hides the voucher label and value together when there is nothing to show. Up
 * navigation just finishes back to the caller.
 */
package com.obnonia.shikshya.ui.homeActivity.accountActivity.accountDetailActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;

/**
 * One fee-statement row in full, opened from AccountActivity.showStatementItem with the extras
 * s_n_o (int), date, particulars, amount and voucher_no (Strings). A row without a voucher number
 * hides the voucher line.
 */
public class AccountDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvSn)
    TextView tvSn;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvParticulars)
    TextView tvParticulars;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvVoucher)
    TextView tvVoucher;
    @BindView(R.id.tvVoucherTitle)
    TextView tvVoucherTitle;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // Up arrow on; onSupportNavigateUp below handles it by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's own title stays off because tvToolbarTitle carries the title text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvToolbarTitle.setText(getString(R.string.account_detail_title));

        Intent intent = getIntent();
        // 0 when the extra is missing, which is then shown as "0".
        int serialNo = intent.getIntExtra("s_n_o", 0);
        // getStringExtra returns null for a missing key.
        String date = intent.getStringExtra("date");
        String particulars = intent.getStringExtra("particulars");
        String amount = intent.getStringExtra("amount");
        String voucherNo = intent.getStringExtra("voucher_no");

        // String.valueOf is needed: setText(int) would treat the number as a string resource id
        // and fail or show the wrong text.
        tvSn.setText(String.valueOf(serialNo));
        tvDate.setText(date);
        tvParticulars.setText(particulars);
        tvAmount.setText(amount);
        tvVoucherTitle.setText(getString(R.string.account_detail_voucher_no));

        // Null, empty and whitespace-only values all hide the row, e.g. "  " trims to "" and is
        // hidden; the title and the value go together, so no lone label is left.
        if (voucherNo == null || voucherNo.trim().isEmpty()) {
            tvVoucherTitle.setVisibility(View.GONE);
            tvVoucher.setVisibility(View.GONE);
        } else {
            tvVoucher.setText(voucherNo);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // true marks the up navigation as handled.
        return true;
    }
}
