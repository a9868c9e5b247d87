/*
 * Shows the subjects available for a complaint, one row each, with a coloured circle holding the
 * first letters of the subject name and the full name beside it. Tapping a row passes the subject
 * name, subject id, employee id and class id to the listener's openComplain. The subject list and
 * listener are public fields read at bind and click time. Replacing either therefore affects only
 * rows bound or clicked afterwards.
 */
package com.obnonia.shikshya.adapter.complain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.complain.ComplainSubjectResponce;
import com.obnonia.shikshya.ui.homeActivity.complainActivity.complainHomeActivity.ComplainHomeView;

import java.util.List;

public class ComplainSubjectAdapter extends RecyclerView.Adapter<ComplainSubjectAdapter.ComplainSubjectViewHolder> {

    Context context;
    public List<ComplainSubjectResponce> subjects;
    public ComplainHomeView listener;

    public ComplainSubjectAdapter(Context context, List<ComplainSubjectResponce> subjects, ComplainHomeView listener) {
        this.context = context;
        this.subjects = subjects;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ComplainSubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject, parent, false);
        return new ComplainSubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplainSubjectViewHolder holder, int position) {
        // The local is effectively final, so the click listener below can capture it. Each bind
        // installs a fresh listener, so a recycled row never keeps the previous item's target.
        ComplainSubjectResponce subject = subjects.get(position);

        // Fifteen ARGB entries, some repeated, rebuilt on every bind. With the modulo below,
        // position 17 uses entry 17 % 15 = 2, the same colour as position 2.
        int[] mColors = {0xFF5DB4D1, 0xFF71BCEB, 0xFF7AACF0, 0xFF86C8E0, 0xFFB4B0E8, 0xFFB0CCE8, 0xFFAAACDB, 0xFF5DB4D1,
                0xFF71BCEB, 0xFF7AACF0, 0xFF86C8E0, 0xFFB4B0E8, 0xFFB0CCE8, 0xFFAAACDB, 0xFF7AACF0};

        // The palette repeats for lists longer than the array
        holder.circleCard.setCardBackgroundColor(mColors[position % mColors.length]);

        // getClassSubject() and its SUBJECTNAME must be non-null, because the name is also cut
        // with substring below.
        holder.subjectText.setText(subject.getClassSubject().getSUBJECTNAME());
        // The circle shows SUBJECTNAME's first two characters, or the whole of a shorter name.
        String name = subject.getClassSubject().getSUBJECTNAME();
        // Math.min keeps substring in range: "Maths" gives "Ma", "A" gives "A", and an empty name
        // leaves the circle empty.
        holder.circleText.setText(name.substring(0, Math.min(2, name.length())));

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are read from the captured subject when the row is tapped, not when it
                // was bound.
                listener.openComplain(subject.getClassSubject().getSUBJECTNAME(), subject.getClassSubject().getSUBJECTID(), subject.getEmpId(), subject.getClassId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    /**
     * Inner, not static, so each holder keeps a reference to the adapter. Views are looked up by
     * id once per row, not on every bind.
     */
    public class ComplainSubjectViewHolder extends RecyclerView.ViewHolder {

        TextView circleText;
        TextView subjectText;
        ConstraintLayout container;
        CardView circleCard;

        public ComplainSubjectViewHolder(@NonNull View itemView) {
            super(itemView);

            circleText = itemView.findViewById(R.id.tvCircleDefault);
            subjectText = itemView.findViewById(R.id.tvSubjectDefault);
            // This id must belong to a ConstraintLayout in item_subject. It is the view that takes
            // row taps.
            container = itemView.findViewById(R.id.subject_recycler_view);
            circleCard = itemView.findViewById(R.id.cvCircleDefault);
        }
    }
}
