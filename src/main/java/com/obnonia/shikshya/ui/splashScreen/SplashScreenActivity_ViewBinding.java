package com.obnonia.shikshya.ui.splashScreen;

import butterknife.Unbinder;

import com.obnonia.shikshya.R;

/**
 * Binds tvLoading and progressBar of a SplashScreenActivity. unbind sets both fields back to null.
 */
public class SplashScreenActivity_ViewBinding implements Unbinder {
    private com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity target;

    public SplashScreenActivity_ViewBinding(com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity target, android.view.View source) {
        this.target = target;
        target.tvLoading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", android.widget.TextView.class);
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'progressBar'", android.widget.ProgressBar.class);
    }


    @Override
    public void unbind() {
        com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity target = this.target;
        // Unbinding twice throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoading = null;
        target.progressBar = null;

    }
}
