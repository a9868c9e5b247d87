/*
 * Installs MultiDex when the base context attaches and fetches the GoogleAnalytics instance in
 * onCreate. getDefaultTracker then lazily builds one Tracker from global_tracker and returns it on
 * later calls.
 */
package com.obnonia.shikshya.ui;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.obnonia.shikshya.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

    private static Tracker defaultTracker;
    private static GoogleAnalytics analytics;

    /**
     * Synchronized so that concurrent first calls create a single tracker. This needs onCreate to
     * have set analytics.
     */
    synchronized public Tracker getDefaultTracker() {
        if (defaultTracker == null) {
            defaultTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return defaultTracker;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(getBaseContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        analytics = GoogleAnalytics.getInstance(this);
    }
}
