/*
 * Shows recent complaint messages, one row per message, with a coloured subject circle, the
 * subject, the message text and a posted time or day. A message is highlighted when its subject id
 * appears in subjectIds. Each bind first resets the typeface and text colour, using the colours
 * the holder saved from the layout, and only then applies the highlight, so recycled rows never
 * keep another row's bold style. Tapping a row calls the listener's openComplain with the
 * message's subject, subject id, employee id and class id, the same callback the subject list
 * uses.
 */
package com.obnonia.shikshya.adapter.complain;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.complain.RecentMessage;
import com.obnonia.shikshya.ui.homeActivity.complainActivity.complainHomeActivity.ComplainHomeView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecentMessageAdapter extends RecyclerView.Adapter<RecentMessageAdapter.RecentMessageViewHolder> {

    public List<RecentMessage> messages;
    Context context;
    /**
     * Compared with each message's subject id regardless of case. Entries must be non-null because
     * equalsIgnoreCase is called on them.
     */
    public String subjectIds[];
    public ComplainHomeView listener;

    public RecentMessageAdapter(Context context, List<RecentMessage> messages, ComplainHomeView listener, String[] subjectIds) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
        this.subjectIds = subjectIds;
    }

    @NonNull
    @Override
    public RecentMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new RecentMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentMessageViewHolder holder, int position) {
        RecentMessage message = messages.get(position);

        int[] mColors = {0xFF5DB4D1, 0xFF71BCEB, 0xFF7AACF0, 0xFF86C8E0, 0xFFB4B0E8, 0xFFB0CCE8, 0xFFAAACDB, 0xFF5DB4D1,
                0xFF71BCEB, 0xFF7AACF0, 0xFF86C8E0, 0xFFB4B0E8, 0xFFB0CCE8, 0xFFAAACDB, 0xFF7AACF0};

        // The palette repeats for lists longer than the array
        holder.circleCard.setCardBackgroundColor(mColors[position % mColors.length]);

        holder.subjectText.setText(message.getSubject());
        // The circle shows the subject's first two characters, or the whole of a shorter subject.
        holder.circleText.setText(message.getSubject().substring(0, Math.min(2, message.getSubject().length())));
        holder.messageText.setText(message.getMessage());

        // A message whose subject id matches any entry of subjectIds, ignoring case, is drawn bold
        // in black. Any other message, or null or empty subjectIds, gets the layout's plain style.
        holder.subjectText.setTypeface(Typeface.DEFAULT);
        holder.messageText.setTypeface(Typeface.DEFAULT);
        holder.messageText.setTextColor(holder.messageColors);
        // The loop does not stop at the first match. Every matching entry applies the same style,
        // so duplicate ids change nothing.
        if (subjectIds != null && subjectIds.length > 0)
            for (int i = 0; i <= subjectIds.length - 1; i++) {
                if (subjectIds[i].equalsIgnoreCase(message.getSubjectId())) {
                    holder.subjectText.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.messageText.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.messageText.setTextColor(Color.parseColor("#000000"));
                }
            }
        //Formating date to view
        Date date = new Date();
        String currentDate = null;
        String postedDate = null;
        String tvDate = message.getDate();
        // Neither format sets a time zone, so the stored time is read and shown in the device's
        // default zone without conversion. Both formats also use the default locale.
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The output has three space-separated parts: month-day, 12-hour time and the AM/PM
        // marker. For example, a time of 14:05 gives the parts month-day, 02:05 and PM.
        DateFormat targetFormat = new SimpleDateFormat("MMM-dd hh:mm aa");

        try {
            postedDate = targetFormat.format(originalFormat.parse(tvDate));
            currentDate = targetFormat.format(date);
            System.out.println(postedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Indexes 0 to 2 follow the two spaces in the target pattern.
        String[] postedDateSplit = postedDate.split(" ");
        String postedDay = postedDateSplit[0];
        String postedTime = postedDateSplit[1];
        String postedAmPm = postedDateSplit[2];

        // Today's date goes through the same target format, so its month-day part can be compared
        // with the posted one as text.
        String[] currentDateSplit = currentDate.split(" ");
        String currentDay = currentDateSplit[0];

        // If the month-day and the year match today's, only the time and marker are shown.
        // Otherwise only the month-day is shown.
        if (postedDay.equalsIgnoreCase(currentDay) && tvDate.startsWith(new SimpleDateFormat("yyyy", Locale.ENGLISH).format(date))) {
            // The year test compares the raw string's first four characters with the current year
            // written in English digits. A message from the same month and day last year therefore
            // shows its month-day, not a time.
            holder.dateText.setText(postedTime + " " + postedAmPm);
        } else {
            holder.dateText.setText(postedDay);
        }


        // Each bind replaces the row's listener. The captured message makes a tap report this
        // row's item.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openComplain(message.getSubject(), message.getSubjectId(), message.getEmpId(), message.getClassId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class RecentMessageViewHolder extends RecyclerView.ViewHolder {

        CardView circleCard;
        TextView circleText;
        TextView subjectText;
        TextView dateText;
        TextView messageText;
        ConstraintLayout itemLayout;
        ColorStateList messageColors;

        public RecentMessageViewHolder(@NonNull View itemView) {
            super(itemView);

            circleText = itemView.findViewById(R.id.tvCircleDefaultMessage);
            dateText = itemView.findViewById(R.id.tvDate);
            subjectText = itemView.findViewById(R.id.tvSubjectMessageDefault);
            messageText = itemView.findViewById(R.id.tvMessageDefault);
            itemLayout = itemView.findViewById(R.id.message_recycler_view);
            circleCard = itemView.findViewById(R.id.cvCircleDefaultMessage);
            // Saved once per holder, before any bind changes the colour, so onBindViewHolder can
            // restore the layout's original text colours on a recycled row.
            messageColors = messageText.getTextColors();

        }
    }
}
