/*
 * Binds LeaveDetailActivity's annotated fields: five views found by id and three colors and three
 * drawables read as resources. unbind clears only the five view references, so the color and
 * drawable fields keep their values; calling it a second time throws.
 */
package com.obnonia.shikshya.ui.leaveActivity.leaveDetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class LeaveDetailActivity_ViewBinding implements Unbinder {
    private LeaveDetailActivity target;

    /**
     * A missing view, or one that is not the expected class, fails at binding rather than later
     * when populateStatus uses it.
     */
    public LeaveDetailActivity_ViewBinding(LeaveDetailActivity target, View source) {
        this.target = target;

        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);

        // The resources come from the root view's context, so they follow that context's theme and
        // configuration.
        Context context = source.getContext();
        target.greenColor = ContextCompat.getColor(context, R.color.label_green);
        target.redColor = ContextCompat.getColor(context, R.color.label_red);
        target.yellowColor = ContextCompat.getColor(context, R.color.label_yellow);
        target.greenBack = ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_green_light);
        target.redBack = ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_red_light);
        target.orangeBack = ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_yello);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing target first makes a second unbind throw IllegalStateException.
        LeaveDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStatus = null;
        target.tvDetail = null;
        target.tvDate = null;
        target.toolbar = null;
        target.tvToolbarTitle = null;
    }
}
