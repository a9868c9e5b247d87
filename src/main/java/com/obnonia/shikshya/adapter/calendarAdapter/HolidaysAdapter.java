/*
 * Lists holidays in a RecyclerView, one row per Holiday with its detail text and day number, using
 * the same row layout as the events list. The list passed in is read at count and bind time. It
 * must be non-null, and it must not change size without the adapter being notified, or
 * get(position) can go out of range.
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
import com.obnonia.shikshya.model.eventHolidays.Holiday;

import java.util.List;

public class HolidaysAdapter extends RecyclerView.Adapter<HolidaysAdapter.HolidaysViewHolder> {

    private List<Holiday> holidays;

    public HolidaysAdapter(List<Holiday> holidays) {
        this.holidays = holidays;
    }

    @NonNull
    @Override
    public HolidaysViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Attaching here would
        // return the parent rather than the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_holidays_events, parent, false);

        return new HolidaysViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolidaysViewHolder holder, int position) {
        holder.tvSubject.setText(holidays.get(position).getDetail());
        // The empty-string concatenation ensures setText gets text. An int value would otherwise
        // be read as a resource id.
        holder.tvDate.setText(holidays.get(position).getNepDay() + "");
    }

    @Override
    public int getItemCount() {
        return holidays.size();
    }

    /**
     * This is distinct from EventsAdapter.EventViewHolder even though both bind the same two
     * ids.
     */
    public static class HolidaysViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSubject)
        TextView tvSubject;
        @BindView(R.id.tvDate)
        TextView tvDate;

        public HolidaysViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
