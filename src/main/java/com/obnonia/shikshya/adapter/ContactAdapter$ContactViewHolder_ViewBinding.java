/*
 * Binds the three views of a contact row to the fields of ContactAdapter.ContactViewHolder, and
 * clears them again on unbind.
 */
package com.obnonia.shikshya.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class ContactAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ContactViewHolder target;

  public ContactAdapter$ContactViewHolder_ViewBinding(ContactAdapter.ContactViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class; if the id is
    // missing, Utils throws with the quoted field name in its message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.cVContact = Utils.findRequiredViewAsType(source, R.id.cvContacts, "field 'cVContact'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // A repeated call finds target already null and returns, so the fields are cleared once.
    if (target == null) {
      return;
    }
    target.tvName = null;
    target.tvContact = null;
    target.cVContact = null;
    target = null;
  }
}
