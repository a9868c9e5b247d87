/*
 * Callbacks the admission enquiry presenter uses to report loading and outcomes.
 */
package com.obnonia.shikshya.ui.usermanagement;

public interface AdmissionEnquiryView {
    void onRegistrationSuccess();

    void onResponseError();

    void showLoading();

    void onRequestFailed();
}
