/*
 * Maps adapter positions onto a header row followed by the month's cells. Positions 0 to 6 are
 * weekday labels, and any position p of 7 or more reads cells.get(p - 7), so getItemCount is 7
 * plus the number of cells. Both view types use the same layout and holder. onBindViewHolder
 * resets background, typeface and visibility first because holders move between header, blank and
 * day positions. The normal and holiday text colours are looked up on each bind, while today's
 * colours are fixed at construction.
 */
package com.obnonia.shikshya.adapter.calendarAdapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonia.shikshya.R;

import java.util.List;

/**
 * One BS month as a 7-column grid (use a GridLayoutManager with 7 spans). The first row holds
 * the weekday names, Sunday first; then each DayCell fills one cell, and a null entry is an
 * empty cell before the first day of the month. Holidays and Saturdays are shown in red, today
 * on the highlight colour.
 */
public class CalendarGridAdapter extends RecyclerView.Adapter<CalendarGridAdapter.DayViewHolder> {

    public static final int COLUMNS = 7;

    /**
     * Two view types keep header and day holders in separate recycle pools, even though both
     * inflate item_calendar_day.
     */
    private static final int TYPE_WEEKDAY = 0;
    private static final int TYPE_DAY = 1;

    /**
     * The array must hold at least seven names, because positions 0 to 6 index it directly.
     */
    private final String[] weekdayNames;
    /**
     * The list is kept by reference; a null list fails in getItemCount.
     */
    private final List<DayCell> cells;
    private final int highlightColor;
    private final int highlightTextColor;

    /**
     * @param weekdayNames       seven names, Sunday first
     * @param cells              the month's cells; null entries are blanks
     * @param highlightColor     background of today's cell
     * @param highlightTextColor text colour of today's cell
     */
    public CalendarGridAdapter(String[] weekdayNames, List<DayCell> cells, int highlightColor, int highlightTextColor) {
        this.weekdayNames = weekdayNames;
        this.cells = cells;
        this.highlightColor = highlightColor;
        this.highlightTextColor = highlightTextColor;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is a header: position 6 is TYPE_WEEKDAY and position 7 is the first
        // DayCell.
        return position < COLUMNS ? TYPE_WEEKDAY : TYPE_DAY;
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_day, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        int normalColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.label_main);
        int holidayColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.error_red);
        // These resets are needed for recycling, since a holder last used for today or for a bold
        // header would otherwise keep that look.
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        holder.tvNepaliDay.setTypeface(null, Typeface.NORMAL);

        if (getItemViewType(position) == TYPE_WEEKDAY) {
            holder.tvNepaliDay.setText(weekdayNames[position]);
            holder.tvNepaliDay.setTypeface(null, Typeface.BOLD);
            // With Sunday first, column 6 is Saturday, so its header gets the same red as Saturday
            // cells.
            holder.tvNepaliDay.setTextColor(position == COLUMNS - 1 ? holidayColor : normalColor);
            holder.tvEnglishDay.setVisibility(View.GONE);
            return;
        }

        // For example, position 10 reads cells.get(3), which sits in the fourth column of the
        // first date row.
        DayCell cell = cells.get(position - COLUMNS);
        if (cell == null) {
            holder.tvNepaliDay.setText("");
            holder.tvEnglishDay.setText("");
            // INVISIBLE rather than GONE keeps the space of the second line, unlike the headers,
            // which use GONE.
            holder.tvEnglishDay.setVisibility(View.INVISIBLE);
            return;
        }

        // "" + keeps the int from being read as a string resource id.
        holder.tvNepaliDay.setText("" + cell.getNepaliDay());
        holder.tvEnglishDay.setText("" + cell.getEnglishDay());
        holder.tvEnglishDay.setVisibility(View.VISIBLE);

        // A holiday or a Saturday gives red, and today then overrides that with
        // highlightTextColor. A holiday that is today is therefore shown in the highlight colours
        // and bold.
        int textColor = cell.isHoliday() || cell.isSaturday() ? holidayColor : normalColor;
        if (cell.isToday()) {
            holder.itemView.setBackgroundColor(highlightColor);
            textColor = highlightTextColor;
        }
        if (cell.isHoliday()) {
            holder.tvNepaliDay.setTypeface(null, Typeface.BOLD);
        }
        holder.tvNepaliDay.setTextColor(textColor);
        holder.tvEnglishDay.setTextColor(textColor);
    }

    @Override
    public int getItemCount() {
        // A 30-day month starting on a Tuesday has 2 blanks plus 30 cells, giving 7 + 32 = 39
        // items.
        return COLUMNS + cells.size();
    }

    /**
     * One day of the shown BS month.
     */
    public static class DayCell {
        private final int nepaliDay;
        private final int englishDay;
        private final boolean holiday;
        private final boolean saturday;
        private final boolean today;

        /**
         * saturday is stored apart from holiday, but the grid gives both the same red text.
         */
        public DayCell(int nepaliDay, int englishDay, boolean holiday, boolean saturday, boolean today) {
            this.nepaliDay = nepaliDay;
            this.englishDay = englishDay;
            this.holiday = holiday;
            this.saturday = saturday;
            this.today = today;
        }

        public int getNepaliDay() {
            return nepaliDay;
        }

        public int getEnglishDay() {
            return englishDay;
        }

        public boolean isHoliday() {
            return holiday;
        }

        public boolean isSaturday() {
            return saturday;
        }

        public boolean isToday() {
            return today;
        }
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        final TextView tvNepaliDay;
        final TextView tvEnglishDay;

        DayViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in item_calendar_day; header rows hide tvEnglishDay, and blank
            // cells make it invisible.
            tvNepaliDay = itemView.findViewById(R.id.tvNepaliDay);
            tvEnglishDay = itemView.findViewById(R.id.tvEnglishDay);
        }
    }
}
