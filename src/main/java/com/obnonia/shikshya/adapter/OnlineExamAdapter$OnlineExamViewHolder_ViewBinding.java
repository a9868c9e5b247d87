/*
 * Binds an online-exam row's card and three text views into the holder, and nulls them in unbind.
 */
package com.obnonia.shikshya.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

/**
 * Assigns each holder field from the inflated row. findRequiredViewAsType fails if an id is absent
 * or bound to another view type.
 */
@SuppressWarnings("ALL")
public class OnlineExamAdapter$OnlineExamViewHolder_ViewBinding implements Unbinder {
  private OnlineExamAdapter.OnlineExamViewHolder target;

  public OnlineExamAdapter$OnlineExamViewHolder_ViewBinding(OnlineExamAdapter.OnlineExamViewHolder target, View source) {
    this.target = target;

    // These are the homework row's ids, so the exam row layout must define cvHomework, tvSubject,
    // tvSubmissionDate and tvAction; no tvStatus is bound here.
    target.cvHomework = Utils.findRequiredViewAsType(source, R.id.cvHomework, "field 'cvHomework'", CardView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.tvSubmissionDate = Utils.findRequiredViewAsType(source, R.id.tvSubmissionDate, "field 'tvSubmissionDate'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineExamAdapter.OnlineExamViewHolder target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // It is nulled before the fields, so the check above sees a finished unbind on any later call.
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.cvHomework = null;
    target.tvSubject = null;
    target.tvSubmissionDate = null;
    target.tvAction = null;
  }
}
