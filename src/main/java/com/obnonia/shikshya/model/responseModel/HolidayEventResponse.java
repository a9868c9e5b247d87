/*
 * Gson wrapper of the calendar response: the holidays and events JSON arrays map straight onto
 * Holiday and Event lists.
 */
package com.obnonia.shikshya.model.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnonia.shikshya.model.eventHolidays.Event;
import com.obnonia.shikshya.model.eventHolidays.Holiday;

import java.util.List;

/**
 * GET holidayEvents: the school calendar's holidays and events, each item with the fields of
 * Holiday and Event.
 */
public class HolidayEventResponse {

    /**
     * Stays null, not empty, when the JSON lacks the key, so callers must check before iterating;
     * the same holds for events.
     */
    @Expose
    @SerializedName("holidays")
    private List<Holiday> holidays = null;
    @Expose
    @SerializedName("events")
    private List<Event> events = null;

    public List<Holiday> getHolidays() {
        return holidays;
    }

    public List<Event> getEvents() {
        return events;
    }
}
