/*
 * Callbacks that receive the phone-number validation result or an error state.
 */
package com.obnonia.shikshya.ui.NewUserManagementSystem.RegisterActivity;

public interface RegisterView {
    void showError();

    void showNetworkError();

    void onNumberValidated(boolean success);
}
