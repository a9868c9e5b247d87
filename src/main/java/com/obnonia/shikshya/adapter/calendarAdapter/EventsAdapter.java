/*
 * Lists a month's events in a RecyclerView using the shared holidays/events row layout, with each
 * row showing the event detail and its day number. The adapter keeps the caller's list by
 * reference and reads it at bind and count time. Each holder gets its two views from ButterKnife
 * when its row is created.
 */
package com.obnonia.shikshya.adapter.calendarAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.eventHolidays.Event;

import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventViewHolder> {

    private List<Event> events;

    public EventsAdapter(List<Event> events) {
        this.events = events;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that the parent's layout params apply while RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_holidays_events, parent, false);

        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        holder.tvSubject.setText(events.get(position).getDetail());
        // Concatenating with an empty string makes setText receive text. If getNepDay returns an
        // int, passing it directly would be taken as a string resource id.
        holder.tvDate.setText(events.get(position).getNepDay() + "");
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * This is its own nested class, separate from HolidaysAdapter.HolidaysViewHolder despite the
     * same fields.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSubject)
        TextView tvSubject;
        @BindView(R.id.tvDate)
        TextView tvDate;

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
