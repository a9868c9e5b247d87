/*
 * Connects the four view fields of an exam-name row holder to their views in the row and clears
 * them again on unbind. The constructor finds each view by id under the source view and casts it
 * to the field's type; a missing id makes the lookup fail.
 */
package com.obnonia.shikshya.adapter.examAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class ExamNameAdapter$ExamNameViewHolder_ViewBinding implements Unbinder {
  private ExamNameAdapter.ExamNameViewHolder target;

  public ExamNameAdapter$ExamNameViewHolder_ViewBinding(ExamNameAdapter.ExamNameViewHolder target,
      View source) {
    this.target = target;

    target.cvExamName = Utils.findRequiredViewAsType(source, R.id.cvExamName, "field 'cvExamName'", ConstraintLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamNameAdapter.ExamNameViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvExamName = null;
    target.tvName = null;
    target.tvYear = null;
    target.tvDate = null;
  }
}
