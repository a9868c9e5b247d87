/*
 * Binds a scheduled-class row's card and three text views into its holder and stores label_main as
 * an int; unbind nulls the four views once.
 */
package com.obnonia.shikshya.adapter.onlineClassAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

/**
 * Binds the scheduled-class row views by id and resolves label_main to a colour int from the row's
 * context.
 */
public class ScheduledClassAdapter$ClassViewHolder_ViewBinding implements Unbinder {
  private ScheduledClassAdapter.ClassViewHolder target;

  public ScheduledClassAdapter$ClassViewHolder_ViewBinding(
      ScheduledClassAdapter.ClassViewHolder target, View source) {
    this.target = target;

    // These are the same ids as the ongoing-class row, minus start time, password and the status
    // button; a layout missing any of these four throws when the holder is bound.
    target.cvContainer = Utils.findRequiredViewAsType(source, R.id.cvContainer, "field 'cvContainer'", CardView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tvSubjectName, "field 'tvSubjectName'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tvTopic, "field 'tvTopic'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // The colour is read once when the holder is bound and stored as a plain int.
    target.labelMain = ContextCompat.getColor(source.getContext(), R.color.label_main);
  }

  @Override
  public void unbind() {
    // The local copy keeps access to the holder once the field is cleared.
    ScheduledClassAdapter.ClassViewHolder target = this.target;
    // A second unbind throws. labelMain is a primitive and is not cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // It is nulled before the fields, so the throw above fires on any second call.
    this.target = null;

    target.cvContainer = null;
    target.tvSubjectName = null;
    target.tvTopic = null;
    target.tvTime = null;
  }
}
