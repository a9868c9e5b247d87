/*
 * Connects NetworkErrorDFragment's annotated fields and click methods to its inflated view. The
 * constructor looks up each view by id and stores it in the fragment. It attaches debounced
 * listeners that call btAbortClicked and btRetryClicked, and loads the two error drawables. unbind
 * clears the view fields and listeners, and may run only once.
 */
package com.obnonia.shikshya.ui.dialogFragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class NetworkErrorDFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected and rejected.
     */
    private NetworkErrorDFragment target;

    /**
     * Kept so unbind can remove the listeners even after the fragment's button fields are cleared.
     */
    private View btAbortView;
    private View btRetryView;

    public NetworkErrorDFragment_ViewBinding(NetworkErrorDFragment target, View source) {
        this.target = target;

        // The required lookups throw if the id is missing from the layout or has the wrong type,
        // naming the field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tvLabel2, "field 'tvLabel2'", TextView.class);
        target.ivNetwork = Utils.findRequiredViewAsType(source, R.id.ivNetwork, "field 'ivNetwork'", ImageView.class);

        View view = Utils.findRequiredView(source, R.id.btAbort, "field 'btAbort' and method 'btAbortClicked'");
        target.btAbort = Utils.castView(view, R.id.btAbort, "field 'btAbort'", Button.class);
        btAbortView = view;
        // DebouncingOnClickListener ignores a click that arrives right after an accepted one,
        // until the main thread resets it, so a double tap reaches btAbortClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btAbortClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.btRetry, "field 'btRetry' and method 'btRetryClicked'");
        target.btRetry = Utils.castView(view, R.id.btRetry, "field 'btRetry'", Button.class);
        btRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btRetryClicked();
            }
        });

        // The drawables use the root view's context and are not cleared by unbind.
        Context context = source.getContext();
        target.serverError = ContextCompat.getDrawable(context, R.drawable.ic_error_server);
        target.unauthorizedError = ContextCompat.getDrawable(context, R.drawable.ic_unauthorized_user);
    }

    @Override
    public void unbind() {
        NetworkErrorDFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvLabel2 = null;
        target.ivNetwork = null;
        target.btAbort = null;
        target.btRetry = null;

        // Removing the listeners stops the buttons from holding a path back to the fragment after
        // unbind.
        btAbortView.setOnClickListener(null);
        btAbortView = null;
        btRetryView.setOnClickListener(null);
        btRetryView = null;
    }
}
