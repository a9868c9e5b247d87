/*
 * Lists one row per ResultMarks, showing each subject with either its grade or its marks.
 * RecyclerView's create and bind calls go through inflateItem and bindItem. displayMode, set in
 * the constructor, decides which value each row shows.
 */
package com.obnonia.shikshya.adapter.examAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.exam.ResultMarks;

import java.util.List;

public class ExamResultAdapter extends RecyclerView.Adapter {

    private List<ResultMarks> results;
    /**
     * Read on every bind, so a change shows only in rows that are bound afterwards.
     */
    int displayMode;

    //displayMode 1 shows grades, any other value shows marks
    public ExamResultAdapter(List<ResultMarks> results, int displayMode){
        this.results=results;
        this.displayMode=displayMode;
    }

    public ExamResultViewHolder inflateItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_result, parent, false);
        return new ExamResultViewHolder(view);
    }

    public void bindItem(ExamResultViewHolder holder, int position) {
        holder.tvSubject.setText(results.get(position).getSubject());

        // Grade and marks share the tvDate view. A displayMode of 1 shows getGrade; 0 or 2 shows
        // getMarks.
        holder.tvDate.setText(displayMode==1?results.get(position).getGrade():results.get(position).getMarks());
    }

    @Override
    public int getItemCount() {
        return results.size();
    }


    public static class ExamResultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSubject)
        TextView tvSubject;

        @BindView(R.id.tvDate)
        TextView tvDate;

        public ExamResultViewHolder(View itemView){
            super(itemView);
            // Fills the @BindView fields from the inflated row before bindItem uses them.
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ExamResultViewHolder.
        bindItem((ExamResultViewHolder) holder, position);
    }
}
