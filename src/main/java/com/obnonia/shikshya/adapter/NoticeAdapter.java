/*
 * Shows notices in a RecyclerView by reusing the slider's holder type and row layout.
 * onCreateViewHolder inflates that layout and wraps its height, and onBindViewHolder fills the
 * title, relative date and plain-text summary. The unread set is built once in the constructor and
 * never changed here. A non-null notice list is kept by reference, so changes the caller makes to
 * it show only after a notify call made elsewhere.
 */
package com.obnonia.shikshya.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.ui.homeActivity.noticeActivity.NoticeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The notice list of NoticeActivity: one row per notice with its title, relative date and a plain
 * text summary. Notices whose id is among the unread ids have a bold title. A row tap hands the
 * notice to NoticeView.openNotice.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticesSliderAdapter.NoticesSliderViewHolder> {

    private final List<NoticeItem> notices;
    private final NoticeView listener;
    /**
     * The ids from the "::"-joined pref unread_notice, as strings. An empty pref gives [""], which
     * matches no notice id.
     */
    private final Set<String> unreadIds;

    public NoticeAdapter(List<NoticeItem> notices, NoticeView listener, String[] unreadIds) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.notices = notices == null ? new ArrayList<NoticeItem>() : notices;
        this.listener = listener;
        // Arrays.asList throws on a null array, so callers must pass an array. Duplicate ids
        // collapse in the set. Matching uses String.valueOf of the notice id: id 42 matches "42"
        // but not " 42".
        this.unreadIds = new HashSet<>(Arrays.asList(unreadIds));
    }

    @NonNull
    @Override
    public NoticesSliderAdapter.NoticesSliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_slidingnotices_layout, parent, false);
        // the layout is the Home slider's, whose pages fill it; a list row only wraps its text
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new NoticesSliderAdapter.NoticesSliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticesSliderAdapter.NoticesSliderViewHolder holder, int position) {
        final NoticeItem notice = notices.get(position);

        holder.noticeHeading.setText(notice.getTitle());
        // The typeface is set on every bind, not only for unread rows, because a recycled holder
        // would otherwise keep the bold title of an earlier notice.
        holder.noticeHeading.setTypeface(Typeface.DEFAULT,
                unreadIds.contains(String.valueOf(notice.getId())) ? Typeface.BOLD : Typeface.NORMAL);
        holder.noticeDate.setText(formatRelativeTime(notice.getpDate()));
        // The detail is HTML; the row shows it as plain text, the detail screen gets the HTML.
        String detail = notice.getDetail();
        holder.noticeSummery.setText(detail == null ? "" : Html.fromHtml(detail).toString().trim());

        // The listener is replaced on each bind and captures this position's notice; a null
        // listener fails only when a row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openNotice(notice);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to a time relative to now, as the home screen shows it. A missing or
     * unparseable date is shown as it is.
     */
    private String formatRelativeTime(String date) {
        if (date == null) {
            return "";
        }
        try {
            // A new SimpleDateFormat on each call uses the device's default time zone and locale.
            // parse reads only a leading match, so any text after the seconds is ignored.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
            // With SECOND_IN_MILLIS as the minimum resolution, very recent notices can show
            // seconds; FORMAT_ABBREV_RELATIVE shortens the unit names.
            return DateUtils.getRelativeTimeSpanString(parsed.getTime(), System.currentTimeMillis(),
                    DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
        } catch (ParseException e) {
            return date;
        }
    }
}
