/*
 * Sends an admission enquiry to the core remote service and reports the outcome to an
 * AdmissionEnquiryView. The service is created on the first registerStudent call and reused after
 * that. The view is told to show loading before the request is subscribed. Success, failed
 * requests and HTTP errors then map to separate view callbacks.
 */
package com.obnonia.shikshya.ui.usermanagement;

import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.RequestHelper;
import com.obnonia.shikshya.remote.ServiceFactory;

import okhttp3.ResponseBody;

public class AdmissionEnquiryPresenter {
    private CDSService cdsService;
    AdmissionEnquiryView view;

    public AdmissionEnquiryPresenter(AdmissionEnquiryView admissionEnquiryView) {
        this.view = admissionEnquiryView;
    }

    public void registerStudent(String studentName, String contact, String address, String registrationClass, String dateOfBirth, String gender, String parentName, String previousSchool, String schoolId) {
        if (cdsService == null)
            cdsService = ServiceFactory.createCoreService();
        view.showLoading();
        // Arguments are passed in the service's order, which differs from this method's parameter
        // order. The response body is ignored.
        RequestHelper.subscribeWithCallback(cdsService.studentRegistration(studentName, registrationClass, gender, dateOfBirth, contact, parentName, address, previousSchool, schoolId), new RequestHelper.ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {

                view.onRegistrationSuccess();
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
                view.onRequestFailed();
            }

            @Override
            public void onHttpError(Exception ex, int code) {
                ex.printStackTrace();
                view.onResponseError();
            }
        });
    }
}
