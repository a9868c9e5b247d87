/*
 * Feeds a horizontal notice strip, showing each notice's title, relative date and a plain-text
 * summary. The summary is made by turning the notice's HTML into styled text and then into a plain
 * string. A tap passes the notice's id, title, raw date and original HTML detail to
 * HomeFragmentView.showNotice.
 */
package com.obnonia.shikshya.adapter;

import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.ui.homeActivity.homeFragment.HomeFragmentView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticesSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<NoticeItem> items;
    HomeFragmentView listener;
    Boolean isExpanded = false;

    public NoticesSliderAdapter(List<NoticeItem> items, HomeFragmentView listener, Context context) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    public NoticesSliderViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slidingnotices_layout, parent, false);
        return new NoticesSliderViewHolder(view);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and gives an abbreviated span from now, with seconds
     * as the smallest unit; if parsing fails, the current time stays in dateTime and the span is
     * zero.
     */
    public String formatRelativeTime(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateTime = new Date();
        try {
            dateTime = format.parse(date);
        } catch (ParseException e) {

        }
        return DateUtils.getRelativeTimeSpanString(dateTime.getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    public void bindViewHolder(@NonNull final NoticesSliderViewHolder holder, final int position) {
        holder.noticeHeading.setText(items.get(position).getTitle());
        holder.noticeDate.setText(formatRelativeTime(items.get(position).getpDate()));
        // toString() removes the styling that Html.fromHtml produced, so the summary shows only
        // the visible text, for example "<b>Exam</b> on Monday" becomes "Exam on Monday".
        holder.noticeSummery.setText(Html.fromHtml(items.get(position).getDetail()).toString());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the unconverted HTML detail and date, not the plain summary or
                // relative time shown in the row.
                listener.showNotice(items.get(position).getId(),
                        items.get(position).getTitle(),
                        items.get(position).getpDate(),
                        items.get(position).getDetail());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NoticesSliderViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public static class NoticesSliderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.noticeHeading)
        TextView noticeHeading;
        @BindView(R.id.noticeDate)
        TextView noticeDate;
        @BindView(R.id.noticeSummery)
        TextView noticeSummery;
        @BindView(R.id.root)
        ConstraintLayout rootView;

        public NoticesSliderViewHolder(View itemView) {
            super(itemView);
            // The annotated fields are bound here, so item_slidingnotices_layout must contain
            // noticeHeading, noticeDate, noticeSummery and root.
            ButterKnife.bind(this, itemView);
        }
    }
}
