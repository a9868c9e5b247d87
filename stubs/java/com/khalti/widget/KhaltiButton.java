package com.khalti.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Toast;

import com.khalti.checkout.helper.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Khalti checkout button. Billing can't be had here: a tap never completes a
 * payment; like the SDK's own checkout screen it tells the user so, and it reports an error to the
 * configured listener.
 * <p>
 * Only for tests: {@link #payNextCheckOut(String)} makes the next tap report a completed payment.
 * App code never calls it.
 */
public class KhaltiButton extends Button {

    /** Only for tests: the token the next checkout reports as paid, or null. */
    private static String paidToken;

    private Config config;

    public KhaltiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> checkOut());
    }

    /** Only for tests: the next tap reports a payment of the configured amount with this token. */
    public static void payNextCheckOut(String token) {
        paidToken = token;
    }

    public void setCheckOutConfig(Config config) {
        this.config = config;
    }

    private void checkOut() {
        if (config == null) {
            return;
        }
        if (paidToken != null) {
            Map<String, Object> paid = new HashMap<>();
            paid.put("token", paidToken);
            paid.put("amount", config.getAmount());
            paidToken = null;
            config.getOnCheckOutListener().onSuccess(paid);
            return;
        }
        Toast.makeText(getContext(), "Payment not completed", Toast.LENGTH_SHORT).show();
        Map<String, String> error = new HashMap<>();
        error.put("message", "Payment not completed");
        config.getOnCheckOutListener().onError("checkout", error);
    }
}
