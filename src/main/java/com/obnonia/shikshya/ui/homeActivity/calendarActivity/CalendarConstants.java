/*
 * Holds the log tag and the preference key shared by the calendar code. The private constructor
 * keeps the class from being instantiated.
 */
package com.obnonia.shikshya.ui.homeActivity.calendarActivity;

/**
 * Shared names for the school calendar screen.
 */
public final class CalendarConstants {

    /**
     * Log tag for the calendar screen and its callers.
     */
    public static final String TAG = "ShikshyaCalendar";

    /**
     * Preference that is true once holidays and events are stored; a "Calendar" notification
     * sets it back to false.
     */
    public static final String PREF_CALENDAR_UP_TO_DATE = "calendar_upto_date";

    private CalendarConstants() {
    }
}
