/*
 * Connects PdfViewActivity's annotated fields and click handlers to the views under a given root,
 * and undoes that in unbind. The constructor looks up each id as required and type-checks it. It
 * keeps the views that carry listeners and routes ivBack clicks to onViewClicked and btReload
 * clicks to onReloadClicked through debouncing listeners. unbind clears the target first, so a
 * second call throws IllegalStateException.
 */
package com.obnonia.shikshya.ui.webViewAcitivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.obnonia.shikshya.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfViewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private PdfViewActivity target;

    private View ivBackView;

    private View btReloadView;

    public PdfViewActivity_ViewBinding(final PdfViewActivity target, View source) {
        this.target = target;

        target.pdfView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
        // ivBack is fetched once, type-checked with castView for the field, and reused as the
        // click source.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = butterknife.internal.Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.pages = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pages, "field 'pages'", TextView.class);
        target.etJumpToPage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etJumpToPage, "field 'etJumpToPage'", EditText.class);
        target.ivMenu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
        target.rootLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
        target.clReload = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.clReload, "field 'clReload'", ConstraintLayout.class);
        // btReload has no field; it is looked up only to attach its click handler.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btReload, "method 'onReloadClicked'");
        btReloadView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReloadClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PdfViewActivity target = this.target;
        // Checked before anything is cleared, so a repeated unbind fails without touching the
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfView = null;
        target.ivBack = null;
        target.pages = null;
        target.etJumpToPage = null;
        target.ivMenu = null;
        target.rootLayout = null;
        target.clReload = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btReloadView.setOnClickListener(null);
        btReloadView = null;
    }
}
