/*
 * Connects ResultActivity's sixteen view fields to views in the inflated layout and clears them
 * again in unbind. There are no click listeners, so the only state kept here is the reference to
 * the target activity. unbind may run only once; a second call throws.
 */
package com.obnonia.shikshya.ui.homeActivity.examActiivty.resultActivity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  /**
   * Each lookup is required and typed. A missing id, or a view of another class, throws with the
   * quoted field name in the message, so the layout passed in must contain all sixteen ids.
   */
  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    // Each assignment targets its own field, so their order does not matter; the rank views come
    // last, but all fields are set before the constructor returns.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tvExamName, "field 'tvExamName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
    target.tvAverage = Utils.findRequiredViewAsType(source, R.id.tvAverage, "field 'tvAverage'", TextView.class);
    target.tvAverageTitle = Utils.findRequiredViewAsType(source, R.id.tvAverageTitle, "field 'tvAverageTitle'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvGPA = Utils.findRequiredViewAsType(source, R.id.tvGPA, "field 'tvGPA'", TextView.class);
    target.tvGPATitle = Utils.findRequiredViewAsType(source, R.id.tvGPATitle, "field 'tvGPATitle'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
    target.tvResultP = Utils.findRequiredViewAsType(source, R.id.tvResultP, "field 'tvResultP'", TextView.class);
    target.tvResultPTitle = Utils.findRequiredViewAsType(source, R.id.tvResultPTitle, "field 'tvResultPTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.rvExamResults = Utils.findRequiredViewAsType(source, R.id.rvExamResults, "field 'rvExamResults'", RecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tvRanks = Utils.findRequiredViewAsType(source, R.id.tvRanks, "field 'tvRanks'", TextView.class);
    target.tvRanksTitle = Utils.findRequiredViewAsType(source, R.id.tvRanksTitle, "field 'tvRanksTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeat call fail at the check above instead of
    // touching the activity again.
    this.target = null;

    // Clearing each field drops the activity's references to its views, so any later use of these
    // fields finds null.
    target.toolbar = null;
    target.tvExamName = null;
    target.tvClass = null;
    target.tvAverage = null;
    target.tvAverageTitle = null;
    target.tvYear = null;
    target.tvGPA = null;
    target.tvGPATitle = null;
    target.tvRemarks = null;
    target.tvResultP = null;
    target.tvResultPTitle = null;
    target.tvName = null;
    target.rvExamResults = null;
    target.tvToolbarTitle = null;
    target.tvRanks = null;
    target.tvRanksTitle = null;
  }
}
