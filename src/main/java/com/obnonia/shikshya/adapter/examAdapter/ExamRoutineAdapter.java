/*
 * Shows an exam routine with one row per RoutineSubjects, giving its subject, date and time.
 * onCreateViewHolder and onBindViewHolder hand off to inflateItem and bindItem. The adapter keeps
 * the caller's list, so the row count is that list's current size.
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
import com.obnonia.shikshya.model.exam.RoutineSubjects;

import java.util.List;

public class ExamRoutineAdapter extends RecyclerView.Adapter {

    private List<RoutineSubjects> routineSubjects;

    public ExamRoutineAdapter(List<RoutineSubjects> routineSubjects){
        this.routineSubjects=routineSubjects;
    }

    /**
     * The row is inflated without attaching it, because RecyclerView adds it to the parent.
     */
    public ExamRoutineViewHolder inflateItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_routine, parent, false);
        return new ExamRoutineViewHolder(view);
    }

    public void bindItem(ExamRoutineViewHolder holder, int position) {

        holder.tvSubject.setText(routineSubjects.get(position).getSubject());

        holder.tvDate.setText(routineSubjects.get(position).getDate());

        // When the time is null, tvTime is cleared, so null never reaches it.
        if(routineSubjects.get(position).getTime() !=null){
            holder.tvTime.setText(routineSubjects.get(position).getTime());

        } else {
            // Setting an empty string also matters when a holder is reused. Without it, a recycled
            // row would keep the time from the item it showed before.
            holder.tvTime.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so bindItem is never called.
        return routineSubjects.size();
    }


    public static class ExamRoutineViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSubject)
        TextView tvSubject;

        @BindView(R.id.tvDate)
        TextView tvDate;

        @BindView(R.id.tvTime)
        TextView tvTime;

        public ExamRoutineViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return inflateItem(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ExamRoutineViewHolder.
        bindItem((ExamRoutineViewHolder) holder, position);
    }
}
