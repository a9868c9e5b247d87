/*
 * Connects the activity's views to its fields and click handlers by view id, and undoes this in
 * unbind. The constructor looks up each required view, assigns six fields and attaches debounced
 * click listeners to the back icon and the reload button. It keeps those two views so that unbind
 * can remove their listeners. unbind clears the fields and listeners and works only once; a second
 * call throws.
 */
package com.obnonia.shikshya.ui.webViewAcitivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.utility.photoview.PhotoView;

public class ImageViewActivity_ViewBinding implements Unbinder {
    private ImageViewActivity target;

    private View viewIvBack;
    private View viewBtReload;

    @UiThread
    public ImageViewActivity_ViewBinding(final ImageViewActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the field when the id is missing or the
        // view has another type.
        target.pvImageView = Utils.findRequiredViewAsType(source, R.id.pvImageView, "field 'pvImageView'", PhotoView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.clTitle = Utils.findRequiredViewAsType(source, R.id.clTitle, "field 'clTitle'", ConstraintLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
        target.clReload = Utils.findRequiredViewAsType(source, R.id.clReload, "field 'clReload'", ConstraintLayout.class);
        // The back icon calls the handler that takes a View, and the reload button calls the
        // handler with no arguments.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btReload, "method 'onViewClicked'");
        viewBtReload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageViewActivity target = this.target;
        // target is set to null just below, so any second call to unbind ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pvImageView = null;
        target.tvTitle = null;
        target.clTitle = null;
        target.rootLayout = null;
        target.ivMenu = null;
        target.clReload = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtReload.setOnClickListener(null);
        viewBtReload = null;
    }
}
