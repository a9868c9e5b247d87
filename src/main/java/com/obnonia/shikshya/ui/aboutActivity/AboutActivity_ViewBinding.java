/*
 * Wires AboutActivity's toolbar and title fields to views found in the given source view, and
 * routes clicks on the getHash view to onGetHashClicked through a debouncing listener. A later
 * unbind call clears the fields and the listener, and a second unbind call throws.
 */
package com.obnonia.shikshya.ui.aboutActivity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * Kept so unbind can remove the click listener attached here.
     */
    private View viewGetHash;

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.getHash, "method 'onGetHashClicked'");
        viewGetHash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGetHashClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvToolbarTitle = null;

        viewGetHash.setOnClickListener(null);
        viewGetHash = null;
    }
}
