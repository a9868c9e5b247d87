/*
 * Binds ContactDFragment's three number labels to views found in the source view and attaches a
 * debouncing click listener to each of the four action views. Each listener forwards the clicked
 * view to onViewClicked. The action views are held in fields so unbind can detach their listeners.
 * Unbind clears the labels and listeners, and a second call throws.
 */
package com.obnonia.shikshya.ui.dialogFragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class ContactDFragment_ViewBinding implements Unbinder {
    private ContactDFragment target;

    private View viewCallObnonia;
    private View viewCallCosmos;
    private View viewTextCosmos;
    private View viewCallClick;

    public ContactDFragment_ViewBinding(final ContactDFragment target, View source) {
        this.target = target;

        // A single local is reused for each action view before its reference is stored in the
        // matching field.
        View view;
        target.obnoniaNo = Utils.findRequiredViewAsType(source, R.id.obnoniaNo, "field 'obnoniaNo'", TextView.class);
        target.cosmosNo = Utils.findRequiredViewAsType(source, R.id.cosmosNo, "field 'cosmosNo'", TextView.class);
        target.clickNo = Utils.findRequiredViewAsType(source, R.id.clickNo, "field 'clickNo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.callObnonia, "method 'onViewClicked'");
        viewCallObnonia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets onViewClicked tell the buttons apart by id in its switch.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.callCosmos, "method 'onViewClicked'");
        viewCallCosmos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.textCosmos, "method 'onViewClicked'");
        viewTextCosmos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.callClick, "method 'onViewClicked'");
        viewCallClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ContactDFragment target = this.target;
        // A null target means the bindings were already cleared, so a second unbind fails fast
        // instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.obnoniaNo = null;
        target.cosmosNo = null;
        target.clickNo = null;

        // Detaching each listener drops the anonymous listener's reference to the fragment, which
        // it captured through target.
        viewCallObnonia.setOnClickListener(null);
        viewCallObnonia = null;
        viewCallCosmos.setOnClickListener(null);
        viewCallCosmos = null;
        viewTextCosmos.setOnClickListener(null);
        viewTextCosmos = null;
        viewCallClick.setOnClickListener(null);
        viewCallClick = null;
    }
}
