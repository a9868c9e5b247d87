/*
 * Connects a ReceivedViewHolder's fields to the views in a message row by resource id. Each lookup
 * fails if the id is missing or the view has another type.
 */
package com.obnonia.shikshya.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class ComplainConsolidatedAdapter$ReceivedViewHolder_ViewBinding implements
    Unbinder { private ComplainConsolidatedAdapter.ReceivedViewHolder target;

  public ComplainConsolidatedAdapter$ReceivedViewHolder_ViewBinding(
      ComplainConsolidatedAdapter.ReceivedViewHolder target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.text_message_body, "field 'tvMessage'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.text_message_time, "field 'tvTime'", TextView.class);
    // The profile entry is bound as a TextView, matching the holder's field, which shows initials
    // as text.
    target.image_message_profile = Utils.findRequiredViewAsType(source, R.id.image_message_profile, "field 'image_message_profile'", TextView.class);
  }

  @Override
  public void unbind() {
    // Only the reference to the holder is cleared; the view fields already assigned to it keep
    // their values.
    this.target = null;
  }
}
