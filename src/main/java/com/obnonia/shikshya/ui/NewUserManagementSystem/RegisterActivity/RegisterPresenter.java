/*
 * Asks the auth service whether a phone number is known for a school and reports the outcome to a
 * RegisterView. validatePhoneNumber enqueues the request asynchronously. It then maps each
 * response to onNumberValidated, showError or showNetworkError.
 */
package com.obnonia.shikshya.ui.NewUserManagementSystem.RegisterActivity;

import com.obnonia.shikshya.remote.AUTHService;
import com.obnonia.shikshya.remote.ServiceFactory;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterPresenter {
    RegisterView view;
    AUTHService service;

    public RegisterPresenter(RegisterView view) {
        this.view = view;
    }

    /**
     * The service takes the school id first and the phone number second, the reverse of this
     * method's parameters.
     */
    public void validatePhoneNumber(final String phoneNumber, String schoolId) {
        // The service field is replaced on every call.
        service = ServiceFactory.createAuthService();
        Call<ResponseBody> request = service.validateNumber(schoolId, phoneNumber, "true");
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    final int code = response.code();
                    // Only a 200 counts here; another success code such as 204 goes to showError.
                    if (code == 200) {
                        try {
                            String bodyString = response.body().string();

                            // Any non-empty body means the number was found, and the body's
                            // content is not inspected.
                            if (bodyString.length() != 0) {
                                view.onNumberValidated(true);
                            } else {
                                view.onNumberValidated(false);
                            }
                        } catch (IOException e) {
                            view.showError();
                            e.printStackTrace();
                        }
                    } else {
                        view.showError();
                    }
                } else {
                    // A 404 or 500 is read as an unknown number, so the view gets false. Other
                    // error codes, such as 401, show a generic error.
                    if (response.code() == 404 || response.code()==500) {
                        view.onNumberValidated(false);
                    } else {
                        view.showError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // A Throwable that is not an Exception, such as an Error, is only printed, and the
                // view gets no callback.
                if (t instanceof Exception) {
                    t.printStackTrace();
                    view.showNetworkError();
                }
            }
        });
    }
}
