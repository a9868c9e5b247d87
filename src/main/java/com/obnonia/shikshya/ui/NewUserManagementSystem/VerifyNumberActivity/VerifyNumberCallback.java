/*
 * Receives parsed country, phone code and number, plus visibility, error and progress signals from
 * verification.
 */
package com.obnonia.shikshya.ui.NewUserManagementSystem.VerifyNumberActivity;

public interface VerifyNumberCallback {
    void onDataReady(String countryName, String phoneCode, String phoneNumber);
    void onVisibilityChanged(boolean visible);
    void showError();
    void showProgress();
    void hideProgress();
}
