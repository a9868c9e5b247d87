/*
 * Shows pending payment items in a RecyclerView, one row per item, with the amount, a particulars
 * line and a date converted from UTC to the device's time zone. The adapter reads the caller's
 * list at bind and count time, so rows follow whatever that list holds when RecyclerView asks.
 * Each nested holder gets its three TextViews from ButterKnife when the row is created.
 */
package com.obnonia.shikshya.adapter.accountAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.account.PendingPaymentItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PendingPaymentAdapter extends RecyclerView.Adapter<PendingPaymentAdapter.PendingPaymentViewHolder> {

    /**
     * Held by reference, not copied, so it must be non-null and stay in step with the
     * notifications the adapter receives.
     */
    List<PendingPaymentItem> items;

    public PendingPaymentAdapter(List<PendingPaymentItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public PendingPaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PendingPaymentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_payment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PendingPaymentViewHolder holder, int position) {
        // Concatenating with an empty string hands setText text rather than a number, which
        // TextView would otherwise read as a string resource id.
        holder.tvAmount.setText(items.get(position).getAmount() + "");
        holder.tvParticulars.setText("Fee paid from " + items.get(position).getParticulars());
        try {
            // The input is a UTC time, "yyyy-MM-dd'T'HH:mm:ss" followed by a fraction of a second
            // and "Z", which are not read. The output is the local time as "yyyy-MM-dd HH:mm".
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = parser.parse(items.get(position).getDate());
            // This format has no time zone set, so it uses the device's default zone. For example,
            // 18:30 UTC shows as 00:15 on the next day on a device at UTC+5:45.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            holder.tvDate.setText(formatter.format(date));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvDate.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PendingPaymentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvParticulars)
        TextView tvParticulars;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvAmount)
        TextView tvAmount;

        public PendingPaymentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
