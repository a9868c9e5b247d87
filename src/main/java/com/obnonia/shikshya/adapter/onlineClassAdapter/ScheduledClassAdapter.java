/*
 * Lists scheduled online classes as cards that show the subject, the topic and the time part of
 * each schedule. A tap on a card is passed to the OnlineClassView so it can open that class's
 * detail. RecyclerView's create and bind calls go through inflateItem and bindItem. The list
 * passed in is kept as is, so its size is the row count.
 */
package com.obnonia.shikshya.adapter.onlineClassAdapter;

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
import com.obnonia.shikshya.model.onlineClass.OnlineClassItem;
import com.obnonia.shikshya.ui.homeActivity.onlineClassActivity.OnlineClassView;

import java.util.List;

public class ScheduledClassAdapter extends RecyclerView.Adapter {

    List<OnlineClassItem> classes;
    OnlineClassView listener;

    public ScheduledClassAdapter(List<OnlineClassItem> classes, OnlineClassView listener){
        this.classes = classes;
        this.listener = listener;
    }

    public ClassViewHolder inflateItem(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scheduled_class, parent, false);
        return new ClassViewHolder(view);
    }

    public void bindItem(ClassViewHolder holder, int position) {
        // Joining with "" shows the text "null" for a missing subject or topic instead of passing
        // null to setText.
        holder.tvSubjectName.setText(""+ classes.get(position).getSubjectName());
        holder.tvTopic.setText(""+ classes.get(position).getTopic());
        // The schedule value must have a space between date and time, and only the part after the
        // first space is shown. A schedule ending in " 09:00:00" displays "09:00:00".
        holder.tvTime.setText(classes.get(position).getScheduleDatetime().split(" ")[1]);
        // The listener is replaced on every bind and captures that position, so a reused card
        // opens the item it currently shows.
        holder.cvContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openClassDetail(classes.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list yields zero cards, so bindItem never runs.
        return classes.size();
    }


    public static class ClassViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cvContainer)
        CardView cvContainer;

        @BindView(R.id.tvSubjectName)
        TextView tvSubjectName;

        @BindView(R.id.tvTopic)
        TextView tvTopic;

        @BindView(R.id.tvTime)
        TextView tvTime;


        @BindColor(R.color.label_main)
        int labelMain;

        public ClassViewHolder(View itemView){
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView before bindItem reads
            // them.
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's
        // ClassViewHolder.
        bindItem((ClassViewHolder) holder, position);
    }
}
