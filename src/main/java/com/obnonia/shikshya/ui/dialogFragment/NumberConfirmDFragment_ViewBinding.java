/*
 * Binds NumberConfirmDFragment's three text views and two buttons from its inflated view by id. It
 * routes the edit and ok buttons through debounced listeners to btEditClicked and btOkClicked.
 * unbind nulls the fields, detaches the listeners, and throws if it is called a second time.
 */
package com.obnonia.shikshya.ui.dialogFragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class NumberConfirmDFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the binding as cleared.
     */
    private NumberConfirmDFragment target;

    /**
     * Held separately so the listeners can still be removed after the fragment's button fields are
     * nulled.
     */
    private View btEditView;
    private View btOkView;

    public NumberConfirmDFragment_ViewBinding(NumberConfirmDFragment target, View source) {
        this.target = target;

        // Throws at bind time if an id is absent from the layout or the view has another type.
        target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tvPhoneNo, "field 'tvPhoneNo'", TextView.class);
        target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tvLabel1, "field 'tvLabel1'", TextView.class);
        target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tvLabel2, "field 'tvLabel2'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.btEdit, "field 'btEdit' and method 'btEditClicked'");
        target.btEdit = Utils.castView(view, R.id.btEdit, "field 'btEdit'", Button.class);
        btEditView = view;
        // Debounced, so a rapid second tap right after an accepted one is dropped before it
        // reaches btEditClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btEditClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.btOk, "field 'btOk' and method 'btOkClicked'");
        target.btOk = Utils.castView(view, R.id.btOk, "field 'btOk'", Button.class);
        btOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btOkClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NumberConfirmDFragment target = this.target;
        // Guards against a second unbind, which would otherwise hit the already-nulled view
        // fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPhoneNo = null;
        target.tvLabel1 = null;
        target.tvLabel2 = null;
        target.btEdit = null;
        target.btOk = null;

        btEditView.setOnClickListener(null);
        btEditView = null;
        btOkView.setOnClickListener(null);
        btOkView = null;
    }
}
