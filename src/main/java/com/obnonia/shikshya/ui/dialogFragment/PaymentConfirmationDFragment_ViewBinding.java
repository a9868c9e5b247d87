/*
 * Connects PaymentConfirmationDFragment's five text fields and its OK and Cancel buttons to views
 * found under a root view, then clears them in unbind. Every lookup is required, so a layout
 * lacking any of these ids fails at bind time instead of leaving a null field. The two button
 * views are held here because the fragment has no fields for them, yet unbind needs them to remove
 * their listeners.
 */
package com.obnonia.shikshya.ui.dialogFragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class PaymentConfirmationDFragment_ViewBinding implements Unbinder {
    private PaymentConfirmationDFragment target;

    private View btOkView;
    private View btCancelView;

    public PaymentConfirmationDFragment_ViewBinding(final PaymentConfirmationDFragment target, View source) {
        this.target = target;

        View view;
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
        target.tvRegNo = Utils.findRequiredViewAsType(source, R.id.tvRegNo, "field 'tvRegNo'", TextView.class);
        // Field and id names differ here: tvDueBalance takes the view with id tvFee.
        target.tvDueBalance = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvDueBalance'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btOk, "method 'btOkClicked'");
        btOkView = view;
        // The debouncing listener ignores a second click arriving in the same burst, so a quick
        // double tap calls btOkClicked once.
        btOkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btOkClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.btCancel, "method 'btCancelClicked'");
        btCancelView = view;
        btCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btCancelClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentConfirmationDFragment target = this.target;
        // A second unbind finds target null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmount = null;
        target.tvRegNo = null;
        target.tvDueBalance = null;
        target.tvName = null;
        target.tvClass = null;

        btOkView.setOnClickListener(null);
        btOkView = null;
        btCancelView.setOnClickListener(null);
        btCancelView = null;
    }
}
