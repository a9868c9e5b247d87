/*
 * Lists homework entries as cards with subject, submission date and a colored status label, and
 * hands the tapped entry to a HomeworkView. onCreateViewHolder inflates item_homework, the holder
 * binds its views and theme colors through ButterKnife, and onBindViewHolder fills each card from
 * the entry at the given position. The label's text, background and text color are picked from the
 * entry's status string.
 */
package com.obnonia.shikshya.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.homework.HomeworkInfo;
import com.obnonia.shikshya.ui.homeActivity.homeworkActivity.HomeworkView;

import java.util.List;

public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.HomeworkViewHolder>{

    List<HomeworkInfo> homeworks;
    HomeworkView clickListener;

    public HomeworkAdapter(List<HomeworkInfo> homeworks, HomeworkView clickListener) {
        this.homeworks = homeworks;
        this.clickListener = clickListener;
    }

    @Override
    public HomeworkAdapter.HomeworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_homework, parent, false);

        return new HomeworkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HomeworkAdapter.HomeworkViewHolder holder, final int position) {
        // Concatenating with an empty string turns whatever getSubmissionDate returns into text
        // for the label.
        holder.tvSubmissionDate.setText("" + homeworks.get(position).getSubmissionDate());
        // The status label is shown and the action label hidden on each bind, so a reused holder
        // starts from the same state.
        holder.tvStatus.setVisibility(View.VISIBLE);
        holder.tvAction.setVisibility(View.GONE);
        holder.tvSubject.setText(homeworks.get(position).getSubject());

        holder.cvHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole HomeworkInfo of this row to the view.
                clickListener.showHomework(homeworks.get(position));
            }
        });

        // A missing status is shown as pending, with the yellow background color set directly; a
        // stated pending status uses the pending drawable instead.
        if(homeworks.get(position).getStatus() == null){
            holder.tvStatus.setBackgroundColor(holder.labelYellowBG);
            holder.tvStatus.setTextColor(holder.labelYellow);
            holder.tvStatus.setText("pending");
        } else {
            holder.tvStatus.setText(homeworks.get(position).getStatus());
            // Matching ignores case, so PENDING and Pending both take this branch, and the status
            // text stays as given.
            if(homeworks.get(position).getStatus().equalsIgnoreCase("pending")){
                holder.tvStatus.setBackgroundResource(R.drawable.custom_pending_status_background);
                holder.tvStatus.setTextColor(holder.labelYellow);
            } else if(homeworks.get(position).getStatus().equalsIgnoreCase("resubmit")){
                holder.tvStatus.setBackgroundResource(R.drawable.custom_redo_status_background);
                holder.tvStatus.setTextColor(holder.labelRed);
            } else if(homeworks.get(position).getStatus().equalsIgnoreCase("checked")){
                holder.tvStatus.setBackgroundResource(R.drawable.custom_checked_status_background);
                holder.tvStatus.setTextColor(holder.labelGreen);
            } else{
                holder.tvStatus.setBackgroundResource(R.drawable.custom_submitted_status_background);
                holder.tvStatus.setTextColor(holder.labelBlue);
                holder.tvStatus.setText("submitted");
            }
        }
    }

    @Override
    public int getItemCount() {
        return homeworks.size();
    }

    public static class HomeworkViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cvHomework)
        CardView cvHomework;
        @BindView(R.id.tvSubject)
        TextView tvSubject;
        @BindView(R.id.tvSubmissionDate)
        TextView tvSubmissionDate;
        /**
         * Its text and colors are chosen from the entry's status on each bind.
         */
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvAction)
        TextView tvAction;

        //theme colors
        @BindColor(R.color.label_blue)
        int labelBlue;
        @BindColor(R.color.label_blue_bg)
        int labelBlueBG;
        @BindColor(R.color.label_green)
        int labelGreen;
        @BindColor(R.color.label_green_bg)
        int labelGreenBg;
        @BindColor(R.color.label_red)
        int labelRed;
        @BindColor(R.color.label_red_bg)
        int labelRedBG;
        @BindColor(R.color.label_yellow)
        int labelYellow;
        @BindColor(R.color.label_yellow_bg)
        int labelYellowBG;

        /**
         * ButterKnife.bind fills both the view fields and the color fields, so they are all set
         * before onBindViewHolder reads them.
         */
        public HomeworkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
