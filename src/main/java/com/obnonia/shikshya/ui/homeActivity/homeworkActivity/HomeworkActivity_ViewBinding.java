/*
 * Connects the same homework layout ids to HomeworkActivity's fields and routes the left and right
 * date arrows to its btLeftClicked and btRightClicked. The constructor resolves and assigns every
 * view from the given root; unbind clears those fields and removes both click listeners, and may
 * be called only once.
 */
package com.obnonia.shikshya.ui.homeActivity.homeworkActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class HomeworkActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private HomeworkActivity target;

    /**
     * References to the arrow views, held only so their listeners can be removed later.
     */
    private View btLeftView;
    private View btRightView;

    /**
     * Fails fast if any required id is absent from the source view or has the wrong type.
     */
    public HomeworkActivity_ViewBinding(HomeworkActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.clHomework = Utils.findRequiredViewAsType(source, R.id.clHomework, "field 'clHomework'", ConstraintLayout.class);
        target.rvStatement = Utils.findRequiredViewAsType(source, R.id.rvStatement, "field 'rvStatement'", RecyclerView.class);
        target.clEmpty = Utils.findRequiredViewAsType(source, R.id.clEmpty, "field 'clEmpty'", ConstraintLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRL, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.btLeft, "field 'btLeft' and method 'btLeftClicked'");
        target.btLeft = Utils.castView(view, R.id.btLeft, "field 'btLeft'", ImageView.class);
        btLeftView = view;
        // Taps are forwarded through a debouncing listener, which drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.btLeftClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btRight, "field 'btRight' and method 'btRightClicked'");
        target.btRight = Utils.castView(view, R.id.btRight, "field 'btRight'", ImageView.class);
        btRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.btRightClicked();
            }
        });
        target.tvNpDate = Utils.findRequiredViewAsType(source, R.id.tvNpDate, "field 'tvNpDate'", TextView.class);
        target.tvEngDate = Utils.findRequiredViewAsType(source, R.id.tvEngDate, "field 'tvEngDate'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeworkActivity target = this.target;
        // Guards against a double unbind by throwing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.clHomework = null;
        target.rvStatement = null;
        target.clEmpty = null;
        target.swipeRefreshLayout = null;
        target.btLeft = null;
        target.btRight = null;
        target.tvNpDate = null;
        target.tvEngDate = null;

        // Listeners are removed after the fields are cleared, using the locally kept view
        // references.
        btLeftView.setOnClickListener(null);
        btLeftView = null;
        btRightView.setOnClickListener(null);
        btRightView = null;
    }
}
