package com.google.android.gms.analytics;

/**
 * Stand-in for Google Analytics' tracker: it keeps no hits and sends none.
 */
public class Tracker {
}
