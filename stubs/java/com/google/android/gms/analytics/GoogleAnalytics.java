package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics (play-services-analytics is not served by Maven Central): hands
 * out trackers that send nothing anywhere.
 */
public class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    /**
     * Unlike the real shared instance, each call makes another.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
