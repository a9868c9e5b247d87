/*
 * Shows the events of one BS month as a list, read from the local database each time the page's
 * view is built. newInstance packs year and month into the arguments. onCreateView reads them
 * back, queries AcademicDataAccess and switches between the list and an empty-state text. The
 * ORMLite helper is acquired lazily there and released when the view is destroyed.
 */
package com.obnonia.shikshya.ui.homeActivity.calendarActivity.subFragment.eventsFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.calendarAdapter.EventsAdapter;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.eventHolidays.Event;

import java.util.List;

/**
 * The Events page of the calendar: the stored events of one BS month.
 * The month is 1-based (1 = Baisakh), as stored in Event.nepMonth.
 */
public class EventFragment extends Fragment {

    private static final String ARG_YEAR = "year";
    private static final String ARG_MONTH = "month";

    private DatabaseHelper databaseHelper;

    /**
     * @param page  the pager position of this page (not kept)
     * @param year  BS year
     * @param month BS month, 1-based (1 = Baisakh)
     */
    public static Fragment newInstance(int page, int year, int month) {
        EventFragment fragment = new EventFragment();
        Bundle args = new Bundle();
        // Only year and month are stored, and they go in the arguments bundle, which the system
        // restores when it recreates the fragment, so no fields are needed for them.
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, month);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        RecyclerView rvEvents = view.findViewById(R.id.rvEvents);
        TextView tvNoEvents = view.findViewById(R.id.tvNoEvents);

        // The fragment must be built by newInstance: without arguments getArguments() is null, and
        // a missing key makes getInt return 0.
        int year = getArguments().getInt(ARG_YEAR);
        int month = getArguments().getInt(ARG_MONTH);

        // The query runs on the main thread, and the list it returns must be non-null because
        // isEmpty is called on it below.
        List<Event> events = new AcademicDataAccess(getDatabaseHelper()).getEvents(year, month);

        rvEvents.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvEvents.setAdapter(new EventsAdapter(events));
        if (events.isEmpty()) {
            tvNoEvents.setVisibility(View.VISIBLE);
            rvEvents.setVisibility(View.GONE);
        } else {
            tvNoEvents.setVisibility(View.GONE);
            rvEvents.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(requireContext(), DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs this view's single getHelper with one releaseHelper, so ORMLite's reference count
        // stays balanced as the pager rebuilds the view.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }
}
