package com.esewa.android.sdk.payment;

import java.io.Serializable;

/**
 * Stand-in for the eSewa SDK's payment request.
 */
public class ESewaPayment implements Serializable {
    private final String amount;
    private final String productName;
    private final String productId;
    private final String callbackUrl;

    public ESewaPayment(String amount, String productName, String productId, String callbackUrl) {
        this.amount = amount;
        this.productName = productName;
        this.productId = productId;
        this.callbackUrl = callbackUrl;
    }
}
