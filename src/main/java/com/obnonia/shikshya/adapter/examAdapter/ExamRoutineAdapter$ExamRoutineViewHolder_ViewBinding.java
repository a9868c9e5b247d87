/*
 * Assigns the subject, date and time fields of an exam-routine row holder from the row's views by
 * id, and fails if any id is missing. On unbind it releases the holder and nulls all three fields.
 * Once the target is null, any further unbind throws IllegalStateException.
 */
package com.obnonia.shikshya.adapter.examAdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class ExamRoutineAdapter$ExamRoutineViewHolder_ViewBinding implements Unbinder {
  private ExamRoutineAdapter.ExamRoutineViewHolder target;

  public ExamRoutineAdapter$ExamRoutineViewHolder_ViewBinding(
      ExamRoutineAdapter.ExamRoutineViewHolder target, View source) {
    this.target = target;

    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamRoutineAdapter.ExamRoutineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
    target.tvDate = null;
    target.tvTime = null;
  }
}
