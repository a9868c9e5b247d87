/*
 * Binds ProgressDFragment's tvLabel to the view with id tvLabel1 under the given root and clears
 * it in unbind, which throws if called a second time. Having no buttons, it keeps no views for
 * listener removal.
 */
package com.obnonia.shikshya.ui.dialogFragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class ProgressDFragment_ViewBinding implements Unbinder {
    private ProgressDFragment target;

    public ProgressDFragment_ViewBinding(ProgressDFragment target, View source) {
        this.target = target;

        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel1, "field 'tvLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        ProgressDFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLabel = null;
    }
}
