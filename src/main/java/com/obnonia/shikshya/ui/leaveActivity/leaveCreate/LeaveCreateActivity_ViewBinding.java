/*
 * Connects LeaveCreateActivity's annotated fields to its layout: it looks up the four views by id,
 * routes submit-button clicks to submitClicked and loads one drawable and two colors. unbind
 * releases the view references and the click listener; a second call throws.
 */
package com.obnonia.shikshya.ui.leaveActivity.leaveCreate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class LeaveCreateActivity_ViewBinding implements Unbinder {
    private LeaveCreateActivity target;

    private View submitView;

    /**
     * Each lookup is required and typed, so a missing view or one of the wrong class fails here
     * during binding.
     */
    public LeaveCreateActivity_ViewBinding(final LeaveCreateActivity target, View source) {
        this.target = target;

        View view;
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", AppCompatEditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etMinimum = Utils.findRequiredViewAsType(source, R.id.etMinimum, "field 'etMinimum'", TextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btSubmit, "method 'submitClicked'");
        submitView = view;
        // A debouncing listener drops taps arriving right after an accepted one, limiting repeated
        // submitClicked calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitClicked();
            }
        });

        // Colors and drawables are read from the root view's context, as the annotations on the
        // activity name them.
        Context context = source.getContext();
        target.errorColor = ContextCompat.getColor(context, R.color.dark_red);
        target.labelSubColor = ContextCompat.getColor(context, R.color.label_sub);
        target.errorEdit = ContextCompat.getDrawable(context, R.drawable.error_edit);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaveCreateActivity target = this.target;
        // Clearing target first makes any later unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMessage = null;
        target.toolbar = null;
        target.etMinimum = null;
        target.tvToolbarTitle = null;

        // The button is kept in submitView only so its listener can be removed here.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
