/*
 * Shows one row per MetaResult and passes a tapped row's item to the ExamView. RecyclerView calls
 * onCreateViewHolder, which hands off to inflateItem to inflate and bind the row, and then
 * onBindViewHolder, which casts the holder and hands off to bindItem to fill it. The caller's list
 * is stored by reference, so the row count follows that list's current size.
 */
package com.obnonia.shikshya.adapter.examAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.exam.MetaResult;
import com.obnonia.shikshya.ui.homeActivity.examActiivty.ExamView;

import java.util.List;

public class ExamNameAdapter extends RecyclerView.Adapter {

    private List<MetaResult> metaResults;
    private ExamView clickListener;

    public ExamNameAdapter(List<MetaResult> metaResults,ExamView clickListener){
        this.metaResults=metaResults;
        this.clickListener=clickListener;
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    public ExamNameViewHolder inflateItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_name, parent, false);
        return new ExamNameViewHolder(view);
    }

    public void bindItem(ExamNameViewHolder holder, int position) {

        // The title is the terminal value followed by " Result". A terminal of "First" shows
        // "First Result".
        holder.tvName.setText(metaResults.get(position).getTerminal() + " Result");
        holder.tvYear.setText(metaResults.get(position).getYear());

        // The click listener captures the position being bound and, on a tap of the row container,
        // reports the MetaResult at that index.
        holder.cvExamName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.showResult(metaResults.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return metaResults.size();
    }


    public static class ExamNameViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cvExamName)
        ConstraintLayout cvExamName;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvYear)
        TextView tvYear;

        @BindView(R.id.tvDate)
        TextView tvDate;


        public ExamNameViewHolder(View itemView){
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView. Without it, bindItem
            // would find them null.
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ExamNameViewHolder.
        bindItem((ExamNameViewHolder) holder, position);
    }
}
