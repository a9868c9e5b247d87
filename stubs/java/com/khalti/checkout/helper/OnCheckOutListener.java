package com.khalti.checkout.helper;

import java.util.Map;

/**
 * Stand-in for the Khalti checkout SDK's result listener.
 */
public interface OnCheckOutListener {
    void onError(String action, Map<String, String> errorMap);

    void onSuccess(Map<String, Object> data);
}
