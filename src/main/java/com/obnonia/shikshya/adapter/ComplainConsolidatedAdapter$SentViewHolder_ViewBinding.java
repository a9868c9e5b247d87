/*
 * Assigns a SentViewHolder's message and time TextViews from the row view by id, and clears the
 * holder reference on unbind.
 */
package com.obnonia.shikshya.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class ComplainConsolidatedAdapter$SentViewHolder_ViewBinding implements
    Unbinder { private ComplainConsolidatedAdapter.SentViewHolder target;

  public ComplainConsolidatedAdapter$SentViewHolder_ViewBinding(
      ComplainConsolidatedAdapter.SentViewHolder target, View source) {
    this.target = target;

    // The holder's field is spelled tvMessge, and the error label quotes that name.
    target.tvMessge = Utils.findRequiredViewAsType(source, R.id.text_message_body, "field 'tvMessge'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.text_message_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    this.target = null;
  }
}
