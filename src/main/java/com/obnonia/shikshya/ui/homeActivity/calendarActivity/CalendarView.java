package com.obnonia.shikshya.ui.homeActivity.calendarActivity;

/**
 * Outcomes of CalendarPresenter.fetchHolidaysAndEvents; exactly one is called per fetch.
 */
public interface CalendarView {

    /**
     * Holidays and events were replaced in the local database.
     */
    void onCalendarUpdated();

    /**
     * HTTP 401: the token is no longer valid (the user logged in on another device).
     */
    void onUnauthorized();

    /**
     * The server answered with an error or an unreadable body.
     */
    void showServerError();

    /**
     * No response arrived.
     */
    void showNetworkError();
}
