/*
 * Shows a complaint conversation as a chat list of sent and received message items.
 * getItemViewType reads each item's type, which picks the layout in onCreateViewHolder and the
 * binding branch in onBindViewHolder. Times are turned into relative labels by formatRelativeTime.
 * Received rows also show an avatar built from userName.
 */
package com.obnonia.shikshya.adapter;

import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.complain.MessageListItem;
import com.obnonia.shikshya.model.complain.MessageReceivedItem;
import com.obnonia.shikshya.model.complain.MessageSentItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ComplainConsolidatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ComplainConsolidatedAdapter";

    /**
     * The empty list is replaced by the constructor argument, which may be null; getItemCount
     * treats null as zero items.
     */
    private List<MessageListItem> messages = new ArrayList<>();
    public String userName;

    public ComplainConsolidatedAdapter(List<MessageListItem> messages, String userName) {
        this.messages = messages;
        this.userName = userName;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss". If parsing fails, dateTime keeps the current time, so the
     * label shows the message as sent now.
     */
    public String formatRelativeTime(String date){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateTime = new Date();

        try {
            dateTime = sdf.parse(date);
        } catch (ParseException e) {
        }

        // The label is relative to the current clock with one-second resolution, so a time five
        // minutes back reads as a phrase like "5 minutes ago"; future times read as "in ...".
        long millis = dateTime.getTime();
        return DateUtils.getRelativeTimeSpanString(millis,
                System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_MONTH).toString();
    }


    /**
     * Row holder for messages the user sent; the layout carries only body and time views.
     */
    class SentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_message_body)
        TextView tvMessge;
        @BindView(R.id.text_message_time)
        TextView tvTime;


        public SentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Row holder for received messages, adding a text view used as an initials avatar.
     */
    class ReceivedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_message_time)
        TextView tvTime;
        @BindView(R.id.text_message_body)
        TextView tvMessage;
        @BindView(R.id.image_message_profile)
        TextView image_message_profile;


        public ReceivedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    // view type 0 is a sent message, 1 a received one
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_SENT and TYPE_RECEIVED produce a holder.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case MessageListItem.TYPE_SENT:
                View sentView = inflater.inflate(R.layout.item_message_sent, parent, false);
                viewHolder = new SentViewHolder(sentView);
                break;
            case MessageListItem.TYPE_RECEIVED:
                View receivedView = inflater.inflate(R.layout.item_message_received, parent, false);
                viewHolder = new ReceivedViewHolder(receivedView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's type came from getItemViewType for this position, so each item of TYPE_SENT
        // must be a MessageSentItem and each of TYPE_RECEIVED a MessageReceivedItem, or the casts
        // below throw.
        switch (viewHolder.getItemViewType()) {
            case MessageListItem.TYPE_SENT:
                MessageSentItem messageSentItem = (MessageSentItem) messages.get(position);
                SentViewHolder sentViewHolder = (SentViewHolder) viewHolder;
                // String.valueOf turns a null message into the text "null".
                sentViewHolder.tvMessge.setText(String.valueOf(messageSentItem.getMessage()));
                // A null time becomes "null", which fails to parse, so the label falls back to the
                // current time.
                sentViewHolder.tvTime.setText(formatRelativeTime(String.valueOf(messageSentItem.getTime())));

                break;
            case MessageListItem.TYPE_RECEIVED:
                MessageReceivedItem messageReceived = (MessageReceivedItem) messages.get(position);
                ReceivedViewHolder receivedViewHolder = (ReceivedViewHolder) viewHolder;
                // The avatar shows the first two characters of userName, or the whole of a shorter
                // name.
                receivedViewHolder.image_message_profile.setText(userName.substring(0, Math.min(2, userName.length())));
                receivedViewHolder.tvMessage.setText(messageReceived.getMessage());
                Log.d(TAG, "date is "+messageReceived.getTime());
                receivedViewHolder.tvTime.setText(formatRelativeTime(messageReceived.getTime()));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item states its own type, so a single list can mix sent and received messages in
        // any order.
        return messages.get(position).getType();
    }
}
