/*
 * Binds a list of attendance records to RecyclerView rows, one row per record, each showing the
 * day-of-month, the weekday name and a present/absent status. Dates are expected as "yyyy-MM-dd"
 * strings. getItemCount sizes the list from the supplied records, onCreateViewHolder inflates
 * item_attendance, and onBindViewHolder hands off to bindAttendanceViewHolder. That method splits
 * the date, derives the weekday through getDayName, and picks the status text, colour and icon.
 */
package com.obnonia.shikshya.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.attendance.AttendanceInfo;
import com.obnonia.shikshya.ui.homeActivity.addentanceActivity.AttendanceView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so changes the caller makes to this list show up once the adapter is
     * notified.
     */
    List<AttendanceInfo> attendanceList;
    AttendanceView callback;


    public AttendanceAdapter(List<AttendanceInfo> attendanceList, AttendanceView callback) {
        this.attendanceList = attendanceList;
        this.callback = callback;
    }

    /**
     * Parses a "yyyy-MM-dd" string and maps Calendar.DAY_OF_WEEK to an English weekday name. The
     * Calendar uses the device's default time zone and locale.
     */
    private String getDayName(String date) {
        Date forDayName = null;
        try {
            forDayName = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(forDayName);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                return "Sunday";
            case Calendar.MONDAY:
                return "Monday";
            case Calendar.TUESDAY:
                return "Tuesday";
            case Calendar.WEDNESDAY:
                return "Wednesday";
            case Calendar.THURSDAY:
                return "Thursday";
            case Calendar.FRIDAY:
                return "Friday";
            case Calendar.SATURDAY:
                return "Saturday";
            // Only reachable if DAY_OF_WEEK falls outside SUNDAY..SATURDAY.
            default:
                return "n/a";
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAttendanceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AttendanceViewHolder.
        bindAttendanceViewHolder((AttendanceViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return attendanceList.size();
    }

    public AttendanceViewHolder createAttendanceViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_attendance, parent, false);
        return new AttendanceViewHolder(view);
    }


    public void bindAttendanceViewHolder(AttendanceViewHolder holder, int position) {
        // The third "-" segment of "yyyy-MM-dd" is the day part "dd", shown as written, with any
        // leading zero. A date with fewer than three segments throws
        // ArrayIndexOutOfBoundsException.
        holder.tvDate.setText(attendanceList.get(position).getDate().split("-")[2]);
        holder.tvDay.setText(getDayName(attendanceList.get(position).getDate()));

        // Only "present", in any letter case, counts as present; every other value, including an
        // empty string, is rendered as Absent.
        if (attendanceList.get(position).getStatus().equalsIgnoreCase("present")) {
            holder.tvStatus.setText("Present");
            holder.tvStatus.setTextColor(holder.labelMain);
            holder.ivIcon.setImageDrawable(holder.attendancPresent);
        } else {
            holder.tvStatus.setText("Absent");
            holder.tvStatus.setTextColor(holder.labelRed);
            holder.ivIcon.setImageDrawable(holder.attendancAbsent);
        }
    }

    /**
     * Besides the views, it holds colour ints and drawables resolved from resources when the
     * holder is built, so binding only assigns them.
     */
    public static class AttendanceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cvAtt)
        CardView cvAttendance;
        @BindView(R.id.tvDay)
        TextView tvDay;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindColor(R.color.label_main)
        int labelMain;
        @BindColor(R.color.error_red)
        int labelRed;
        @BindDrawable(R.drawable.ic_absent)
        Drawable attendancAbsent;
        @BindDrawable(R.drawable.ic_attendance_icon)
        Drawable attendancPresent;


        public AttendanceViewHolder(View view) {
            super(view);
            // Fills every annotated field; it must run before bindAttendanceViewHolder reads
            // tvDate, tvStatus or the colour and drawable fields.
            ButterKnife.bind(this, view);

        }
    }
}
