/*
 * Single-method interface for reporting an error message string; PdfViewActivity implements it.
 */
package com.obnonia.shikshya.ui.webViewAcitivity;

public interface ErrorCallback {
    void onError(String errorMessage);
}
