/*
 * Fetches the holiday and event lists with a bearer token through Retrofit. On a usable reply it
 * wipes and refills the local store through AcademicDataAccess, then tells the CalendarView. At
 * most one request is kept in the call field: each fetch cancels the previous one first, and
 * cancel() is also how a closing screen stops callbacks from reaching it. Reads for the calendar
 * pages go straight to the database and never wait on a fetch.
 */
package com.obnonia.shikshya.ui.homeActivity.calendarActivity;

import android.util.Log;

import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.model.eventHolidays.Event;
import com.obnonia.shikshya.model.eventHolidays.Holiday;
import com.obnonia.shikshya.model.responseModel.HolidayEventResponse;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads the school's holidays and events (GET holidayEvents) and keeps them in the local
 * database, where the calendar grid and the Holidays/Events pages read them by BS year and
 * 1-based BS month (1 = Baisakh).
 */
public class CalendarPresenter {

    private final CalendarView view;
    private final AcademicDataAccess dataAccess;
    private final CDSService service;
    /**
     * The request in flight, or null when none is pending or it was cancelled.
     */
    private Call<HolidayEventResponse> call;

    public CalendarPresenter(CalendarView view, AcademicDataAccess dataAccess) {
        this.view = view;
        this.dataAccess = dataAccess;
        this.service = ServiceFactory.createCoreService();
    }

    /**
     * Fetches the whole calendar and, on success, replaces every stored holiday and event.
     */
    public void fetchHolidaysAndEvents(String token) {
        // Cancelling first means that normally only the newest fetch's reply is handled.
        cancel();
        call = service.fetchHolidayEventList("bearer " + token);
        call.enqueue(new Callback<HolidayEventResponse>() {
            @Override
            public void onResponse(Call<HolidayEventResponse> call, Response<HolidayEventResponse> response) {
                Log.v(CalendarConstants.TAG, "holidayEvents status " + response.code());
                // 401 is tested before success so that an expired token reaches onUnauthorized
                // rather than the generic server error. A 2xx with no body falls through to
                // showServerError.
                if (response.code() == 401) {
                    view.onUnauthorized();
                } else if (response.isSuccessful() && response.body() != null) {
                    storeCalendar(response.body());
                    view.onCalendarUpdated();
                } else {
                    view.showServerError();
                }
            }

            @Override
            public void onFailure(Call<HolidayEventResponse> call, Throwable t) {
                // A cancelled call belongs to a closed screen, which must not be told anything.
                if (!call.isCanceled()) {
                    view.showNetworkError();
                }
            }
        });
    }

    /**
     * Stops a fetch still in flight; its callbacks are then not delivered as errors.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    void storeCalendar(HolidayEventResponse response) {
        List<Holiday> holidays = response.getHolidays();
        List<Event> events = response.getEvents();
        // Clearing comes first so that entries dropped on the server also vanish locally. A reply
        // with null or empty lists leaves both tables empty.
        dataAccess.clearHolidaysAndEvents();
        if (holidays != null && !holidays.isEmpty()) {
            dataAccess.saveHolidays(holidays);
        }
        if (events != null && !events.isEmpty()) {
            dataAccess.saveEvents(events);
        }
    }

    /**
     * Holidays stored for a BS year and 1-based BS month (1 = Baisakh).
     */
    public List<Holiday> getHolidays(int nepYear, int nepMonth) {
        return dataAccess.getHolidays(nepYear, nepMonth);
    }
}
