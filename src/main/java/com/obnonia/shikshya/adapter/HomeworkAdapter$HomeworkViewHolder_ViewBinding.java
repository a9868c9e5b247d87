/*
 * Binds a homework row's card and four text views into the holder, and fills it with four label
 * colours, each paired with a background colour. The binding keeps the holder until unbind, which
 * nulls the view fields and then its own reference. A later unbind finds target null and returns
 * without doing anything.
 */
package com.obnonia.shikshya.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class HomeworkAdapter$HomeworkViewHolder_ViewBinding implements Unbinder {
  private HomeworkAdapter.HomeworkViewHolder target;

  public HomeworkAdapter$HomeworkViewHolder_ViewBinding(
      HomeworkAdapter.HomeworkViewHolder target, View source) {
    this.target = target;

    // Each view lookup throws if the id is missing or has another type, naming the field.
    target.cvHomework = Utils.findRequiredViewAsType(source, R.id.cvHomework, "field 'cvHomework'", CardView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.tvSubmissionDate = Utils.findRequiredViewAsType(source, R.id.tvSubmissionDate, "field 'tvSubmissionDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
    // Colors are resolved once from the row's context when the holder is created, so they follow
    // that context's theme and configuration.
    Context context = source.getContext();
    // The eight ints come in four pairs, each a label colour and its _bg counterpart. The field
    // names mix BG and Bg (labelBlueBG but labelGreenBg), so they must be matched exactly when the
    // holder changes.
    target.labelBlue = ContextCompat.getColor(context, R.color.label_blue);
    target.labelBlueBG = ContextCompat.getColor(context, R.color.label_blue_bg);
    target.labelGreen = ContextCompat.getColor(context, R.color.label_green);
    target.labelGreenBg = ContextCompat.getColor(context, R.color.label_green_bg);
    target.labelRed = ContextCompat.getColor(context, R.color.label_red);
    target.labelRedBG = ContextCompat.getColor(context, R.color.label_red_bg);
    target.labelYellow = ContextCompat.getColor(context, R.color.label_yellow);
    target.labelYellowBG = ContextCompat.getColor(context, R.color.label_yellow_bg);
  }

  @Override
  public void unbind() {
    // Repeated unbind returns here. Only view references are cleared; the color ints are
    // primitives and keep their values.
    if (target == null) {
      return;
    }
    target.cvHomework = null;
    target.tvSubject = null;
    target.tvSubmissionDate = null;
    target.tvStatus = null;
    target.tvAction = null;
    // The reference is cleared last, after the view fields, so a repeated call stops at the null
    // check above.
    target = null;
  }
}
