/*
 * Lists the callbacks PaymentPresenter invokes on the payment screen after its asynchronous
 * requests, one per outcome; the int arguments carry the presenter's per-request codes.
 */
package com.obnonia.shikshya.ui.homeActivity.accountActivity.payActivity;

import com.obnonia.shikshya.model.account.KhaltiMerchantInfo;

public interface PaymentView {

  void showLoading(String loadingOn);

  void onRequestError(int errorCode);

  void onKhaltiMerchantInfo(KhaltiMerchantInfo merchantInfo);

  void onNoMerchantInfo();

  void showMerchantDetails(String merchantClientId, String merchantSecretKey, String trId, String callbackUrl);

  void onPaymentFailed(int code);

  void onVerificationSuccess();

  void onPaymentSuccess(String message);
}
