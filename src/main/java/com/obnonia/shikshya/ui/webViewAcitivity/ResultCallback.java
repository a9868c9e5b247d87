/*
 * Single-method interface for passing a String result to a listener.
 */
package com.obnonia.shikshya.ui.webViewAcitivity;

public interface ResultCallback {
    void onResult(String result);
}
