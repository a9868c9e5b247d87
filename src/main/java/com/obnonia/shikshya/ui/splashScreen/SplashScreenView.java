/*
 * Callbacks through which the splash screen's presenter drives navigation, loading and error
 * display.
 */
package com.obnonia.shikshya.ui.splashScreen;

public interface SplashScreenView {
    void openLanguageSelection();

    void showNetworkError();

    void markFirstRunDone();

    void showLoading();

    void showServerError();
}
