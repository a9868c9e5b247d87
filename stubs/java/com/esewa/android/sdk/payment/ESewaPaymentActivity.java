package com.esewa.android.sdk.payment;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the eSewa SDK's payment screen. Billing can't be had here: it closes at once
 * without paying (RESULT_CANCELED).
 */
public class ESewaPaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
