/*
 * Connects WebViewActivity's eleven view fields and its ivRefresh click handler to the views under
 * a given root, and clears them in unbind. The constructor assigns each field from a required,
 * type-checked lookup by id. ivRefresh is both a field and the click source, and its clicks go to
 * onViewClicked through a debouncing listener. unbind nulls the target first, so a second call
 * throws IllegalStateException, then nulls every field and removes the one listener.
 */
package com.obnonia.shikshya.ui.webViewAcitivity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.obnonia.shikshya.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind, and doubles as the already-cleared marker.
     */
    private WebViewActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View ivRefreshView;

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivStatusImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivStatusImage, "field 'ivStatusImage'", ImageView.class);
        target.tvDetails = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", TextView.class);
        target.clStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.clStatus, "field 'clStatus'", ConstraintLayout.class);
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.webView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.tvToolbarTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        // The description string names both the field and the method, for the error raised when
        // the id is absent.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.ivRefresh, "field 'ivRefresh' and method 'onViewClicked'");
        target.ivRefresh = butterknife.internal.Utils.castView(view, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
        ivRefreshView = view;
        // The debouncing listener ignores clicks that follow too closely after one it has handled,
        // then calls onViewClicked.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.llProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llProgressBar, "field 'llProgressBar'", LinearLayout.class);
        // The layout id main_content maps to the field mainContent.
        target.mainContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind stops here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivStatusImage = null;
        target.tvDetails = null;
        target.clStatus = null;
        target.toolbar = null;
        target.webView = null;
        target.progressBar = null;
        target.tvToolbarTitle = null;
        target.ivRefresh = null;
        target.llProgressBar = null;
        target.mainContent = null;

        // Detaching the listener keeps the refresh view from calling onViewClicked on the unbound
        // activity.
        ivRefreshView.setOnClickListener(null);
        ivRefreshView = null;
    }
}
