/*
 * Keeps two lists: the full set given through setSchools, and the shown subset that filter
 * rebuilds from the saved query. setSchools runs filter again with the last query, so a search
 * survives new data, and both paths end in notifyDataSetChanged inside filter. Rows bind only from
 * shownSchools, so adapter positions always index the filtered list.
 */
package com.obnonia.shikshya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.SchoolInfo;
import com.obnonia.shikshya.ui.schoolSelection.SchoolSelectionView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One row per school (logo, name, address). The rows shown can be narrowed with filter(), which
 * matches the school name. A row click passes the school to SchoolSelectionView.showSchool.
 */
public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.SchoolViewHolder> {

    /** Every school from the server, in server order. */
    private final List<SchoolInfo> allSchools = new ArrayList<>();
    /** The schools currently shown: allSchools narrowed by the last query. */
    private final List<SchoolInfo> shownSchools = new ArrayList<>();
    private final SchoolSelectionView clickListener;
    private final Context context;
    /**
     * It is stored already trimmed and lower-cased, so setSchools can apply it again without
     * normalising it.
     */
    private String query = "";

    public SchoolAdapter(List<SchoolInfo> schools, SchoolSelectionView clickListener, Context context) {
        this.clickListener = clickListener;
        this.context = context;
        // At this point query is "", so every non-null school is shown.
        setSchools(schools);
    }

    /**
     * Replaces the whole list and applies the current query to it again.
     */
    public void setSchools(List<SchoolInfo> schools) {
        allSchools.clear();
        if (schools != null) {
            for (SchoolInfo school : schools) {
                // Null entries are dropped here so that filter and onBindViewHolder can call
                // getName on every element.
                if (school != null) {
                    allSchools.add(school);
                }
            }
        }
        filter(query);
    }

    /**
     * Shows only the schools whose name contains the query, ignoring case and surrounding spaces.
     * An empty or null query shows every school.
     */
    public void filter(String newQuery) {
        // Both sides are lower-cased with the default locale. For example, the query "  Valley "
        // becomes "valley" and matches "Green Valley School".
        query = newQuery == null ? "" : newQuery.trim().toLowerCase(Locale.getDefault());
        shownSchools.clear();
        for (SchoolInfo school : allSchools) {
            // A school with a null name becomes "", which matches only the empty query.
            String name = school.getName() == null ? "" : school.getName().toLowerCase(Locale.getDefault());
            if (query.isEmpty() || name.contains(query)) {
                shownSchools.add(school);
            }
        }
        // This is a full refresh with no diffing, so every visible row binds again.
        notifyDataSetChanged();
    }

    @Override
    public SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_school, parent, false);
        return new SchoolViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SchoolViewHolder holder, int position) {
        final SchoolInfo school = shownSchools.get(position);
        holder.tvName.setText(school.getName() == null ? "" : school.getName());
        holder.tvAddress.setText(school.getAddress() == null ? "" : school.getAddress());

        // Glide is tied to the adapter's context. The default logo shows while loading and when
        // the logo is null or fails to load.
        Glide.with(context)
                .load(school.getLogo())
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into(holder.ivLogo);

        // The click captures this bind's school, so a tap after filtering passes the school the
        // row actually showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.showSchool(school);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownSchools.size();
    }

    public static class SchoolViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivLogo;
        final TextView tvName;
        final TextView tvAddress;

        public SchoolViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null if item_school lacks the id, and onBindViewHolder would
            // then throw on that view.
            ivLogo = itemView.findViewById(R.id.ivSchoolRowLogo);
            tvName = itemView.findViewById(R.id.tvSchoolRowName);
            tvAddress = itemView.findViewById(R.id.tvSchoolRowAddress);
        }
    }
}
