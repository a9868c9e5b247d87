/*
 * Shows account statement rows in a RecyclerView and passes a tapped row to the AccountView
 * listener's showStatementItem. onCreateViewHolder and onBindViewHolder delegate to
 * inflateViewHolder and bindViewHolder. The cast in onBindViewHolder relies on inflateViewHolder
 * being the only source of holders. bindViewHolder fills the serial, date, particulars, balance
 * and a coloured amount from the StatementItem at that position.
 */
package com.obnonia.shikshya.adapter;

import android.graphics.Color;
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
import com.obnonia.shikshya.model.itemModels.StatementItem;
import com.obnonia.shikshya.ui.homeActivity.accountActivity.AccountView;

import java.util.List;

public class StatementAdapter extends RecyclerView.Adapter {
    List<StatementItem> items;
    AccountView listener;

    public StatementAdapter(List<StatementItem> items, AccountView listener) {
        this.items = items;
        this.listener = listener;
    }

    public static class StatementViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.cvStatementItem)
        ConstraintLayout cvStatmentItem;

        @BindView(R.id.tvSn)
        TextView tvSn;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvParticulars)
        TextView tvParticulars;
        @BindView(R.id.tvAmount)
        TextView tvAmount;
        @BindView(R.id.tvBalance)
        TextView tvBalance;

        public StatementViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public StatementViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_statement, parent, false);
        return new StatementViewHolder(itemView);
    }

    public void bindViewHolder(StatementViewHolder holder, final int position) {

        // Appending "" turns the id into a String, so setText shows it as text.
        holder.tvSn.setText(items.get(position).getId()+"");
        holder.tvDate.setText(items.get(position).getDate());
        holder.tvParticulars.setText(items.get(position).getParticular());
        // The sign moves in front of the currency: a balance of -500 shows "- Rs. 500" and 500
        // shows "Rs. 500".
        holder.tvBalance.setText(items.get(position).getBalance() < 0?("- Rs. "+Math.abs(items.get(position).getBalance())+""):("Rs. "+Math.abs(items.get(position).getBalance())+""));

        // A leading minus marks a credit (green), anything else a debit (red)
        if(items.get(position).getAmountStr().charAt(0) == '-') {
            holder.tvAmount.setTextColor(Color.parseColor("#009206"));
            // Math.abs drops the sign, so an amount of -200 shows "Rs. 200" in green, while the
            // debit branch prints the amount unchanged.
            holder.tvAmount.setText("Rs. " + Math.abs(items.get(position).getAmount()) + "");
        }
        else{
            holder.tvAmount.setTextColor(Color.parseColor("#D10000"));
            holder.tvAmount.setText("Rs. " + items.get(position).getAmount() + "");
        }

        // Position is the final index from bind time, and the item at it goes to the listener when
        // the row is tapped.
        holder.cvStatmentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.showStatementItem(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((StatementViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
