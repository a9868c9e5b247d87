/*
 * Lists homework entries as online-exam cards in a RecyclerView and shows only those whose
 * computed deadline falls later today. RecyclerView calls onCreateViewHolder and onBindViewHolder,
 * which forward to inflateViewHolder and bindViewHolder. The cast in onBindViewHolder holds
 * because inflateViewHolder is the only place holders are made. bindViewHolder parses each item's
 * start time and adds an hour-and-fraction duration to it, using fractionToMinutes, to get a
 * deadline. A tap passes the item and that deadline to the listener.
 */
package com.obnonia.shikshya.adapter;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.homework.HomeworkInfo;
import com.obnonia.shikshya.ui.homeActivity.homeFragment.HomeFragmentView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OnlineExamAdapter extends RecyclerView.Adapter {
    List<HomeworkInfo> homeworkList;
    HomeFragmentView listener;

    public OnlineExamAdapter(List<HomeworkInfo> homeworkList, HomeFragmentView listener) {
        this.homeworkList = homeworkList;
        this.listener = listener;
    }

    public static class OnlineExamViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.cvHomework)
        CardView cvHomework;
        @BindView(R.id.tvSubject)
        TextView tvSubject;
        @BindView(R.id.tvSubmissionDate)
        TextView tvSubmissionDate;
        @BindView(R.id.tvAction)
        TextView tvAction;



        public OnlineExamViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // Turns the digits after the decimal point of an hour value into a two-digit minute string
    private String fractionToMinutes(String minutes){
        // A zero value such as "0" or "00" returns "00" at once. Otherwise "5" gives 0.5 × 60 =
        // 30, so "30", and "1" gives 0.1 × 60 = 6, padded to "06". A non-numeric string makes
        // parseInt throw.
        if(Integer.parseInt(minutes) != 0){
            String minutesStr = String.valueOf(Math.round(Float.valueOf("0."+minutes) * 60));

            if(minutesStr.length() == 1 )
                minutesStr = "0" + minutesStr;
            if(minutesStr.length() > 2)
                minutesStr = minutesStr.substring(0,2);

            return minutesStr;
        }
        else return "00";
    }

    public OnlineExamViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_online_exam, parent, false);
        return new OnlineExamViewHolder(itemView);
    }

    public void bindViewHolder(OnlineExamViewHolder holder, final int position) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate;

        try {
            // The start must match "yyyy-MM-dd HH:mm:ss", for example "2024-01-01 10:00:00"; any
            // other form lands in the catch below.
            startDate = sdf.parse(homeworkList.get(position).getDate());
        } catch (ParseException e) {
            e.printStackTrace();
            // Without a start there is no deadline, so the card is hidden.
            holder.cvHomework.setVisibility(View.GONE);
            return;
        }

        // The submission value is a duration in hours, optionally with a fractional part
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(startDate);
        // Whole hours come from the part before the dot. "2.5" adds 2 hours here and
        // fractionToMinutes("5") = 30 minutes below, so a 10:00:00 start gives a 12:30:00
        // deadline.
        endCal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(homeworkList.get(position).getSubmissionDate().split("\\.")[0]));
        if (homeworkList.get(position).getSubmissionDate().contains("."))
            endCal.add(Calendar.MINUTE,  Integer.parseInt(fractionToMinutes(homeworkList.get(position).getSubmissionDate().split("\\.")[1])));

        final Date deadline = endCal.getTime();

        final Calendar todayCal = Calendar.getInstance();
        // The card is shown only if the deadline is on today's date and still after now, so
        // deadlines on later days are hidden too. Both branches set visibility because a recycled
        // holder keeps its previous state.
        if(!DateUtils.isToday(deadline.getTime()) || !deadline.after(todayCal.getTime()))
            holder.cvHomework.setVisibility(View.GONE);
        else {
            holder.cvHomework.setVisibility(View.VISIBLE);
            // The label follows the same split as the deadline: "2.5" shows "2Hrs and 30Min" and
            // "3" shows "3Hrs".
            String subDate = homeworkList.get(position).getSubmissionDate().contains(".")?homeworkList.get(position).getSubmissionDate().split("\\.")[0]+"Hrs and "+ fractionToMinutes(homeworkList.get(position).getSubmissionDate().split("\\.")[1]) + "Min":homeworkList.get(position).getSubmissionDate()+"Hrs";
            holder.tvSubmissionDate.setText(subDate);
            holder.tvSubject.setText(homeworkList.get(position).getSubject());

            // The final position and deadline are captured at bind time, and both reach
            // showOnlineExam when the card is tapped.
            holder.cvHomework.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.showOnlineExam(homeworkList.get(position), deadline);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return homeworkList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((OnlineExamViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
