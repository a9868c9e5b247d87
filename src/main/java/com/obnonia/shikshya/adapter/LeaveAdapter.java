/*
 * Lists leave requests as cards, each with a status label, a relative time and the message. The
 * status string sets the label's text and colours, and the timestamp is turned into an abbreviated
 * span measured from now. A tap on a card passes its LeaveItem to the LeaveView listener.
 */
package com.obnonia.shikshya.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.itemModels.LeaveItem;
import com.obnonia.shikshya.ui.leaveActivity.LeaveView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LeaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<LeaveItem> items;
    LeaveView listener;

    public LeaveAdapter(List<LeaveItem> items, LeaveView listener, Context context) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    public LeaveViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave, parent, false);
        return new LeaveViewHolder(view);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and returns how far it is from now, with units no
     * smaller than seconds and abbreviated, such as an abbreviated "5 min. ago". A new
     * SimpleDateFormat is made on each call, so nothing is shared between calls.
     */
    public String formatRelativeTime(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starts as the current time, so an unparseable string leaves it unchanged and the result
        // is a zero-length span instead of an exception.
        Date dateTime = new Date();
        try {
            dateTime = format.parse(date);
        } catch (ParseException e) {

        }
        return DateUtils.getRelativeTimeSpanString(dateTime.getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    public void bindViewHolder(@NonNull final LeaveViewHolder holder, final int position) {
        // The status is compared without regard to case: "yes" or "YES" shows approved in green,
        // "no" shows refused in red, and any other value, including an empty string, shows pending
        // in yellow.
        if(items.get(position).getStatus().equalsIgnoreCase("yes")) {
            holder.tvStatus.setText("approved");
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.label_green));
            holder.tvStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_green_light));
        } else if(items.get(position).getStatus().equalsIgnoreCase("No")) {
            holder.tvStatus.setText("refused");
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.label_red));
            holder.tvStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_red_light));
        } else {
            holder.tvStatus.setText("pending");
            holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.label_yellow));
            holder.tvStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_yello));
        }
        // The list item's raw time string goes through formatRelativeTime, so a bad value shows as
        // "now" and does not crash the row.
        holder.tvDate.setText(formatRelativeTime(items.get(position).getTime()));
        holder.tvDetail.setText(items.get(position).getMessage());
        holder.cvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the item up again at the bound position when clicked, so the listener gets
                // whatever the list holds at that index at that moment.
                listener.onLeaveItemClicked(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((LeaveViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public static class LeaveViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cvNotice)
        ConstraintLayout cvNotice;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvDetail)
        TextView tvDetail;

        public LeaveViewHolder(View itemView) {
            super(itemView);
            // Binds the four annotated fields, so item_leave must contain cvNotice, tvStatus,
            // tvDate and tvDetail with matching view types.
            ButterKnife.bind(this, itemView);
        }
    }
}
