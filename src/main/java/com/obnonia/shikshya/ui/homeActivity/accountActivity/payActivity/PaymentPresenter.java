/*
 * Sends the payment screen's server requests with Retrofit and hands each outcome to a PaymentView
 * from the request's callback, so results arrive after the calling method has returned.
 * loadKhaltiPublicKey and loadMerchantDetails fetch merchant data, initiatePayment posts a fee
 * payment and reads a JSON reply, and verifyKhaltiPayment confirms a Khalti payment. The
 * apiService field is shared: three methods replace it with a newly built service, while
 * initiatePayment reuses whichever one is already there. Failure callbacks pass a code that
 * differs by request: 1 for the two merchant lookups, 0 for initiatePayment and 2 for
 * verification.
 */
package com.obnonia.shikshya.ui.homeActivity.accountActivity.payActivity;

import android.content.Context;
import android.util.Log;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.model.account.KhaltiMerchantInfo;
import com.obnonia.shikshya.model.account.MerchantInfo;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentPresenter {
    private static final String TAG = "a";
    PaymentView view;
    Context context;
    AcademicDataAccess gateway;
    /**
     * Replaced by every request method except initiatePayment, which fills it only while it is
     * still null.
     */
    private CDSService apiService;

    public PaymentPresenter(PaymentView view, AcademicDataAccess gateway, Context context) {
        this.view = view;
        this.gateway = gateway;
        this.context = context;
    }

    /**
     * Sends the token as a "Bearer " authorization value along with key; a response with a body
     * goes to onKhaltiMerchantInfo, and a response without one, including Retrofit's null body on
     * a non-2xx status, goes to onNoMerchantInfo.
     */
    public void loadKhaltiPublicKey(final String token, String key) {
        view.showLoading(context.getString(R.string.loading_payment_method));
        apiService = ServiceFactory.createV2ServiceAlt();
        apiService.getKhaltiPublicKey("Bearer " + token, key).enqueue(new Callback<KhaltiMerchantInfo>() {
            @Override
            public void onResponse(Call<KhaltiMerchantInfo> call, Response<KhaltiMerchantInfo> response) {
                KhaltiMerchantInfo merchantInfo = response.body();
                if (merchantInfo != null)
                    view.onKhaltiMerchantInfo(merchantInfo);
                else
                    view.onNoMerchantInfo();
            }

            @Override
            public void onFailure(Call<KhaltiMerchantInfo> call, Throwable t) {
                Log.d(TAG, call.toString());
                Log.d(TAG, "error loading from API");
                Log.d(TAG, t.toString());
                // Only an Exception reaches the view, with code 1; a Throwable that is an Error is
                // logged and the view gets no callback.
                if (t instanceof Exception) {
                    Log.v(TAG, "this is ioException");
                    view.onRequestError(1);
                }
            }
        });
    }

    /**
     * Sends through the service left by the last request: after loadKhaltiPublicKey or
     * verifyKhaltiPayment that is the one from createV2ServiceAlt, and after loadMerchantDetails
     * the one from createCoreService, which is also built here when no request has run yet.
     */
    public void initiatePayment(final String token, String fee_id, String amount) {
        if (apiService == null)
            apiService = ServiceFactory.createCoreService();

        apiService.initiatePayment("bearer " + token, fee_id, amount).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int statusCode = response.code();

                if (response.isSuccessful()) // 200 .. 299 HTTP Status code received.
                {
                    Log.d(TAG, "posts loaded from API");

                    // Only 200 is handled; another 2xx status such as 204 falls out of the switch
                    // to the onPaymentFailed(0) below.
                    switch (statusCode) {
                        case 200:
                            ResponseBody jsonRes = response.body();
                            try {
                                JSONObject jsonObject;
                                // string() consumes the whole body, so it is read once here; an
                                // empty reply counts as a failure rather than being parsed.
                                String jsonBody = jsonRes.string();
                                if (jsonBody.length() != 0) {
                                    jsonObject = new JSONObject(jsonBody);
                                    // getString throws JSONException when "message" or
                                    // "referenceID" is absent, which the catch below turns into
                                    // onPaymentFailed(0); any other message text, case ignored,
                                    // goes to onNoMerchantInfo.
                                    if (jsonObject.getString("message").equalsIgnoreCase("Payment Success")) {
                                        view.onPaymentSuccess(jsonObject.getString("referenceID"));
                                    } else
                                        view.onNoMerchantInfo();
                                } else
                                    view.onPaymentFailed(0);
                                // Each handled 200 path returns here, so the trailing
                                // onPaymentFailed(0) runs only for unhandled statuses.
                                return; // NO ERROR
                            } catch (IOException e) {
                                view.onPaymentFailed(0);
                                e.printStackTrace();
                                return;
                            } catch (JSONException jsonExp) {
                                view.onPaymentFailed(0);
                                jsonExp.printStackTrace();
                                return;
                            }

                    }
                } else {
                    statusCode = response.code();
                    Log.v(TAG, "statusCode " + statusCode);

                }
                // Reached for a non-2xx status or for a 2xx other than 200.
                view.onPaymentFailed(0);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, call.toString());
                Log.d(TAG, "error loading from API");
                Log.d(TAG, t.toString());
                if (t instanceof Exception) {
                    Log.v(TAG, "this is ioException");
                    view.onRequestError(0);
                }
            }
        });
    }

    /**
     * Only an exact 200 counts as verified; any other status, 2xx included, gives
     * onPaymentFailed(2), and every transport failure, whatever its type, gives onRequestError(2).
     */
    public void verifyKhaltiPayment(final String token, String khaltiToken, String amount, String classFullName, String l_merchant_trx_id) {
        apiService = ServiceFactory.createV2ServiceAlt();
        apiService.getKhaltiPaymentVerificationv2("bearer " + token, khaltiToken, amount, classFullName, l_merchant_trx_id).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int statusCode = response.code();
                        Log.v(TAG, "Status code " + response.code());
                        Log.v(TAG, "response " + response);
                        if (response.isSuccessful()) // 200 .. 299 HTTP Status code received.
                        {
                            if (statusCode == 200) {
                                view.onVerificationSuccess();
                                return;
                            }
                        } else {
                            statusCode = response.code();
                        }

                        view.onPaymentFailed(2);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.onRequestError(2);
                    }
                });
    }

    /**
     * With a body, passes its client id, secret key, transaction id and callback URL to
     * showMerchantDetails; a missing body, as on a non-2xx status, gives onNoMerchantInfo.
     */
    public void loadMerchantDetails(final String token, final String code, String isMobile) {
        apiService = ServiceFactory.createCoreService();
        apiService.getMerchantDetails("bearer " + token, code, isMobile).enqueue(new Callback<MerchantInfo>() {
            @Override
            public void onResponse(Call<MerchantInfo> call, Response<MerchantInfo> response) {
                MerchantInfo merchantInfo = response.body();
                if (merchantInfo != null)
                    view.showMerchantDetails(merchantInfo.getMerchantClientId(), merchantInfo.getMerchantSecretKey(),
                            merchantInfo.getTransactionID(), merchantInfo.getCallbackUrl());
                else
                    view.onNoMerchantInfo();
            }

            @Override
            public void onFailure(Call<MerchantInfo> call, Throwable t) {
                Log.d(TAG, call.toString());
                Log.d(TAG, "error loading from API");
                Log.d(TAG, t.toString());
                if (t instanceof Exception) {
                    Log.v(TAG, "this is ioException");
                    view.onRequestError(1);
                }

            }
        });
    }
}
