/*
 * Links the six view fields of RoutineActivity to views found in the given source, and clears them
 * again on unbind.
 */
package com.obnonia.shikshya.ui.homeActivity.examActiivty.routineActivity;

import android.view.View;
import butterknife.internal.Utils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obnonia.shikshya.R;

public class RoutineActivity_ViewBinding implements Unbinder {
  private RoutineActivity target;

  public RoutineActivity_ViewBinding(RoutineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, naming the
    // field in its error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvRoutine = Utils.findRequiredViewAsType(source, R.id.rvRoutine, "field 'rvRoutine'", RecyclerView.class);
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tvExamName, "field 'tvExamName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RoutineActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.rvRoutine = null;
    target.tvExamName = null;
    target.tvClass = null;
    target.tvYear = null;
    target.tvToolbarTitle = null;
  }
}
