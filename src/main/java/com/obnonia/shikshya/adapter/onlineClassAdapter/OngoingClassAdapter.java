/*
 * Lists in-progress online classes, one card per OnlineClassItem. bindItem fills the subject,
 * topic and time and hides the start time. The password shows only when getZoomLink is non-empty.
 * The JOIN button sends the getGmLink value, the getZoomLink value and the class id to the
 * OnlineClassView, and tapping the card asks it to open the class detail.
 */
package com.obnonia.shikshya.adapter.onlineClassAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class OngoingClassAdapter extends RecyclerView.Adapter {

    List<OnlineClassItem> classes;
    OnlineClassView listener;

    public OngoingClassAdapter(List<OnlineClassItem> classes, OnlineClassView listener ){
        this.classes = classes;
        this.listener = listener;
    }

    public ClassViewHolder inflateItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ongoing_class, parent, false);
        return new ClassViewHolder(view);
    }

    public void bindItem(ClassViewHolder holder, int position) {
        // Joining with "" turns a null subject or topic into the text "null" rather than passing
        // null to setText.
        holder.tvSubjectName.setText(""+ classes.get(position).getSubjectName());
        holder.tvTopic.setText(""+ classes.get(position).getTopic());
        // Expects a date and a time separated by a space and shows the part after the first space.
        // For a schedule whose time part is "10:30:00", the row shows "10:30:00".
        holder.tvTime.setText(classes.get(position).getScheduleDatetime().split(" ")[1]);
        // The start time stays hidden on every ongoing-class card.
        holder.tvStartTime.setVisibility(View.GONE);
        // Both branches set the visibility of the password and its label explicitly. That way a
        // recycled card never keeps the state of the row it showed before.
        if (classes.get(position).getZoomLink().length()==0){
            holder.tvPassword.setVisibility(View.GONE);
            holder.tvPasswordTitle.setVisibility(View.GONE);
        }else {
            holder.tvPassword.setVisibility(View.VISIBLE);
            holder.tvPasswordTitle.setVisibility(View.VISIBLE);
            holder.tvPassword.setText(classes.get(position).getZoomPassword());
        }

        holder.btStatus.setText("JOIN");
        // Each bind replaces the listener, so a reused holder calls back with the item at its
        // newly bound position.
        holder.btStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openMeetingLink(classes.get(position).getGmLink(),classes.get(position).getZoomLink(),classes.get(position).getId());
            }
        });
        holder.cvContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the card, apart from the button, passes the whole
                // OnlineClassItem for the detail view.
                listener.openClassDetail(classes.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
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

        @BindView(R.id.tvStartTime)
        TextView tvStartTime;

        @BindView(R.id.tvPasswordTitle)
        TextView tvPasswordTitle;

        @BindView(R.id.tvPassword)
        TextView tvPassword;

        @BindView(R.id.btStatus)
        Button btStatus;


        @BindColor(R.color.label_main)
        int labelMain;

        public ClassViewHolder(View itemView){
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
        // The cast holds because onCreateViewHolder only returns this adapter's ClassViewHolder.
        bindItem((ClassViewHolder) holder, position);
    }
}
