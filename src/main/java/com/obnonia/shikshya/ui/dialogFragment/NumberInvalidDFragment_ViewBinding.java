/*
 * Binds NumberInvalidDFragment's label and edit button from a given root view and routes the
 * button's clicks to btEditClicked; unbind later undoes both. The constructor needs a layout that
 * already holds both ids, and unbind may run only once per binding.
 */
package com.obnonia.shikshya.ui.dialogFragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class NumberInvalidDFragment_ViewBinding implements Unbinder {
    private NumberInvalidDFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view after the fragment's btEdit
     * field is nulled.
     */
    private View btEditView;

    public NumberInvalidDFragment_ViewBinding(final NumberInvalidDFragment target, View source) {
        this.target = target;

        View view;
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel1, "field 'tvLabel'", TextView.class);

        // Throws IllegalStateException carrying this description if the id is absent from source.
        view = Utils.findRequiredView(source, R.id.btEdit, "field 'btEdit' and method 'btEditClicked'");
        target.btEdit = Utils.castView(view, R.id.btEdit, "field 'btEdit'", Button.class);

        btEditView = view;
        btEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btEditClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NumberInvalidDFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLabel = null;
        target.btEdit = null;

        btEditView.setOnClickListener(null);
        btEditView = null;
    }
}
