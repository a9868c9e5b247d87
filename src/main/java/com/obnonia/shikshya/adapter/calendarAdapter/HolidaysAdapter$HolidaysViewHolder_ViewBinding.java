/*
 * Binds the subject and date TextViews of a holiday row holder by id in the constructor and nulls
 * them in unbind.
 */
package com.obnonia.shikshya.adapter.calendarAdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class HolidaysAdapter$HolidaysViewHolder_ViewBinding implements Unbinder {
  private HolidaysAdapter.HolidaysViewHolder target;

  public HolidaysAdapter$HolidaysViewHolder_ViewBinding(HolidaysAdapter.HolidaysViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once with an error naming the field if the row lacks the id or the view
    // is not a TextView.
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    HolidaysAdapter.HolidaysViewHolder target = this.target;
    if (target == null) {
      return;
    }
    // Nulling target first turns any later unbind into a no-op.
    this.target = null;

    target.tvSubject = null;
    target.tvDate = null;
  }

}
