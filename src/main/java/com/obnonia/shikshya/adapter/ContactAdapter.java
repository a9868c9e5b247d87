/*
 * Shows a list of contacts as rows with a name and a number, and hands the number of a tapped row
 * to a ContactView. onCreateViewHolder inflates the item_contact layout, the holder binds its
 * views through ButterKnife, and onBindViewHolder fills them from the list entry at the given
 * position. The row count is the size of the list that was passed in.
 */
package com.obnonia.shikshya.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.itemModels.ContactsItem;
import com.obnonia.shikshya.ui.homeActivity.contactActivity.ContactView;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder>{

    /**
     * Kept as the reference passed to the constructor, not a copy, so the rows reflect that same
     * list.
     */
    private List<ContactsItem> contacts;
    /**
     * Receives dialNumber calls when a row is tapped.
     */
    ContactView clickListener;

    public ContactAdapter(List<ContactsItem> contacts, ContactView clickListener) {
        this.contacts = contacts;
        this.clickListener = clickListener;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact, parent, false);

        return new ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactHolder, final int position) {
        contactHolder.tvName.setText(contacts.get(position).getName());
        // A null number is shown as the text N / A rather than left blank.
        contactHolder.tvContact.setText(contacts.get(position).getContacts()==null ? "N / A" : contacts.get(position).getContacts());
        contactHolder.cVContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the raw number from the entry, so a row showing N / A hands over null.
                clickListener.dialNumber(contacts.get(position).getContacts());
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvContact)
        TextView tvContact;
        @BindView(R.id.cvContacts)
        ConstraintLayout cVContact;

        public ContactViewHolder(View itemView) {
            super(itemView);
            // Fills tvName, tvContact and cVContact from the inflated row; onBindViewHolder relies
            // on all three being set here.
            ButterKnife.bind(this, itemView);
        }
    }
}
