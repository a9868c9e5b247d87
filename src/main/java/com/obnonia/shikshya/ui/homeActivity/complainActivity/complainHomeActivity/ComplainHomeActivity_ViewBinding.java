/*
 * Fills the activity's three view fields by id from the given root view, and unbind sets them back
 * to null. The error text names the field when a required view cannot be found or cast.
 */
package com.obnonia.shikshya.ui.homeActivity.complainActivity.complainHomeActivity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class ComplainHomeActivity_ViewBinding implements Unbinder {
  private ComplainHomeActivity target;

  public ComplainHomeActivity_ViewBinding(ComplainHomeActivity target, View source) {
    this.target = target;

    target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rvMessages, "field 'rvMessages'", RecyclerView.class);
    target.clGone = Utils.findRequiredViewAsType(source, R.id.clGone, "field 'clGone'", ConstraintLayout.class);
    target.rvSubjects = Utils.findRequiredViewAsType(source, R.id.rvSubjects, "field 'rvSubjects'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ComplainHomeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMessages = null;
    target.clGone = null;
    target.rvSubjects = null;
  }
}
