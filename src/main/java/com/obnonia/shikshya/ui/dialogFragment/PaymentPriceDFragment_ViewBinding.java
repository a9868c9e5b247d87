/*
 * Binds PaymentPriceDFragment's amount field and wires its Proceed and Cancel buttons to the
 * fragment's click methods, holding the two button views so unbind can detach their listeners.
 * Construction needs a layout with all three ids in place, and unbind may be called once; it nulls
 * the field and listeners so the views no longer reach the fragment.
 */
package com.obnonia.shikshya.ui.dialogFragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class PaymentPriceDFragment_ViewBinding implements Unbinder {
    private PaymentPriceDFragment target;

    private View btProceedView;
    private View btCancelView;

    public PaymentPriceDFragment_ViewBinding(final PaymentPriceDFragment target, View source) {
        this.target = target;

        View view;
        // Fails with IllegalStateException if etAmount is missing or is not an AppCompatEditText.
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", AppCompatEditText.class);

        view = Utils.findRequiredView(source, R.id.btProceed, "method 'btProceedClicked'");
        btProceedView = view;
        btProceedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btProceedClicked();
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
        PaymentPriceDFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAmount = null;

        btProceedView.setOnClickListener(null);
        btProceedView = null;
        btCancelView.setOnClickListener(null);
        btCancelView = null;
    }
}
