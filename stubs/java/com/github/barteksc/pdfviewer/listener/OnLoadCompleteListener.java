package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for AndroidPdfViewer's load listener.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
