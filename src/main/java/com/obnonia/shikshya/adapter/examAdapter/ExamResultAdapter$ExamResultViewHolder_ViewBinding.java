/*
 * Connects the subject and tvDate fields of an exam-result row holder to their views by id. On
 * unbind it drops the holder reference and nulls both fields, and a second unbind throws
 * IllegalStateException.
 */
package com.obnonia.shikshya.adapter.examAdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class ExamResultAdapter$ExamResultViewHolder_ViewBinding implements Unbinder {
  private ExamResultAdapter.ExamResultViewHolder target;

  public ExamResultAdapter$ExamResultViewHolder_ViewBinding(
      ExamResultAdapter.ExamResultViewHolder target, View source) {
    this.target = target;

    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamResultAdapter.ExamResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that the null check above rejects any later
    // call.
    this.target = null;

    target.tvSubject = null;
    target.tvDate = null;
  }
}
