/*
 * Binds an event row's subject and date text views into EventsAdapter's holder when constructed,
 * and clears them on the first unbind.
 */
package com.obnonia.shikshya.adapter.calendarAdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

/**
 * Assigns tvSubject and tvDate from the row view. unbind drops the holder and nulls both fields.
 */
public class EventsAdapter$EventViewHolder_ViewBinding implements Unbinder {
  private EventsAdapter.EventViewHolder target;

  public EventsAdapter$EventViewHolder_ViewBinding(EventsAdapter.EventViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view is not a TextView.
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the holder reachable after this.target is cleared.
    EventsAdapter.EventViewHolder target = this.target;
    // The holder is already unbound, so there is nothing to clear.
    if (target == null) {
      return;
    }
    // It is nulled before the fields, so a later unbind takes the early return above instead of
    // throwing.
    this.target = null;

    target.tvSubject = null;
    target.tvDate = null;
  }

}
