/*
 * Binds an attendance row's card, day, date, status and icon views into the holder, and gives it
 * two colour ints and two drawables, all read once when this binding is constructed. unbind only
 * drops this object's reference to the holder, so the holder keeps its views, colours and
 * drawables.
 */
package com.obnonia.shikshya.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

/**
 * Fills AttendanceViewHolder's views, colours and drawables from the row view passed to
 * ButterKnife.bind.
 */
public class AttendanceAdapter$AttendanceViewHolder_ViewBinding implements
    Unbinder { private AttendanceAdapter.AttendanceViewHolder target;

  public AttendanceAdapter$AttendanceViewHolder_ViewBinding(
      AttendanceAdapter.AttendanceViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type. The card field maps to
    // R.id.cvAtt.
    target.cvAttendance = Utils.findRequiredViewAsType(source, R.id.cvAtt, "field 'cvAttendance'", CardView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    // Colours and drawables are resolved once per holder from the row view's context.
    Context context = source.getContext();
    // getColor returns an already resolved colour int, so a later theme or configuration change
    // does not reach a holder that already exists.
    target.labelMain = ContextCompat.getColor(context, R.color.label_main);
    target.labelRed = ContextCompat.getColor(context, R.color.error_red);
    target.attendancAbsent = ContextCompat.getDrawable(context, R.drawable.ic_absent);
    target.attendancPresent = ContextCompat.getDrawable(context, R.drawable.ic_attendance_icon);
  }

  @Override
  public void unbind() {
    // Only the reference held here is nulled and the holder's fields stay set, so a repeated
    // unbind does nothing more and never throws.
    this.target = null;
  }
}
