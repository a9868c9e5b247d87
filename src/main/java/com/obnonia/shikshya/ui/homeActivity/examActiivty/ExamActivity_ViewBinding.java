/*
 * Connects ExamActivity's view fields to views in the inflated layout, wires its two click
 * handlers, and undoes both in unbind. The constructor looks up every view by id and casts it
 * where a field needs a concrete type. It keeps the two clickable views so their listeners can be
 * detached later. unbind may run only once after construction; a second call throws.
 */
package com.obnonia.shikshya.ui.homeActivity.examActiivty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  private View ivMenuView;

  private View cvRoutineView;

  /**
   * Every lookup is required, so a layout that lacks one of these ids, or holds a view of the
   * wrong type, fails here with the quoted description in the message.
   */
  public ExamActivity_ViewBinding(final ExamActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvExamResults = Utils.findRequiredViewAsType(source, R.id.rvExamResults, "field 'rvExamResults'", RecyclerView.class);
    target.tvRoutine = Utils.findRequiredViewAsType(source, R.id.tvRoutine, "field 'tvRoutine'", TextView.class);
    target.tvRoutineYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvRoutineYear'", TextView.class);
    target.clExam = Utils.findRequiredViewAsType(source, R.id.clExam, "field 'clExam'", ConstraintLayout.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tvNoResult, "field 'tvNoResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'ivMenuClicked'");
    target.ivMenu = Utils.castView(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    // The debouncing listener drops taps that arrive too soon after one it has already handled, so
    // a quick burst of taps opens the menu handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivMenuClicked();
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    // cvRoutine has no field on the activity; it is kept here only so its listener can be cleared
    // in unbind.
    view = Utils.findRequiredView(source, R.id.cvRoutine, "method 'routineClicked'");
    cvRoutineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.routineClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call fail at the check above.
    this.target = null;

    target.toolbar = null;
    target.rvExamResults = null;
    target.tvRoutine = null;
    target.tvRoutineYear = null;
    target.clExam = null;
    target.tvNoResult = null;
    target.ivMenu = null;
    target.tvToolbarTitle = null;

    // Removing the listeners drops their reference to the activity, so these views no longer keep
    // it reachable.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    cvRoutineView.setOnClickListener(null);
    cvRoutineView = null;
  }
}
