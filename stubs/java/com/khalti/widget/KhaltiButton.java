package com.khalti.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.khalti.checkout.helper.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Khalti checkout button. Billing can't be had here: a tap never completes a
 * payment and reports an error to the configured listener.
 */
public class KhaltiButton extends Button {

    private Config config;

    public KhaltiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> checkOut());
    }

    public void setCheckOutConfig(Config config) {
        this.config = config;
    }

    private void checkOut() {
        if (config == null) {
            return;
        }
        Map<String, String> error = new HashMap<>();
        error.put("message", "Payment not completed");
        config.getOnCheckOutListener().onError("checkout", error);
    }
}
