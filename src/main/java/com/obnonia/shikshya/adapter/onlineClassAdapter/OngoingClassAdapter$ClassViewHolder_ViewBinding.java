/*
 * Binds an ongoing-class row's card, five text views and status button into the holder, then
 * stores one colour int. unbind nulls the eight view fields once and throws on a repeated call.
 * The binding owns no views itself, only the holder reference.
 */
package com.obnonia.shikshya.adapter.onlineClassAdapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

/**
 * Binds the ongoing-class row views by id and resolves label_main to a colour int from the row's
 * context.
 */
public class OngoingClassAdapter$ClassViewHolder_ViewBinding implements Unbinder {
  private OngoingClassAdapter.ClassViewHolder target;

  public OngoingClassAdapter$ClassViewHolder_ViewBinding(
      OngoingClassAdapter.ClassViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; btStatus must be a
    // Button or a subclass of it.
    target.cvContainer = Utils.findRequiredViewAsType(source, R.id.cvContainer, "field 'cvContainer'", CardView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tvSubjectName, "field 'tvSubjectName'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tvTopic, "field 'tvTopic'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    // tvPasswordTitle and tvPassword are required like the other views, so every layout used for
    // this row must contain both.
    target.tvPasswordTitle = Utils.findRequiredViewAsType(source, R.id.tvPasswordTitle, "field 'tvPasswordTitle'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'tvPassword'", TextView.class);
    target.btStatus = Utils.findRequiredViewAsType(source, R.id.btStatus, "field 'btStatus'", Button.class);
    // The colour is read once when the holder is bound and stored as a plain int.
    target.labelMain = ContextCompat.getColor(source.getContext(), R.color.label_main);
  }

  @Override
  public void unbind() {
    OngoingClassAdapter.ClassViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // It is cleared before the fields, which makes the null check the only guard against unbinding
    // twice.
    this.target = null;

    target.cvContainer = null;
    target.tvSubjectName = null;
    target.tvTopic = null;
    target.tvTime = null;
    target.tvStartTime = null;
    target.tvPasswordTitle = null;
    target.tvPassword = null;
    // labelMain is a primitive int, so it is not cleared here.
    target.btStatus = null;
  }
}
