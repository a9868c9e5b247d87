/*
 * Binds OnlineClassDetailActivity's layout views to its fields and wires the join button to
 * btJoinClicked. The constructor looks each view up by id in the source view and casts it to the
 * field's type, so a missing or mistyped view makes binding fail instead of leaving a null field.
 * unbind only drops the reference to the activity.
 */
package com.obnonia.shikshya.ui.homeActivity.onlineClassActivity.onlineClassDetailActivity;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.obnonia.shikshya.R;

public class OnlineClassDetailActivity_ViewBinding implements Unbinder {
  private OnlineClassDetailActivity target;

  private View btJoinView;

  public OnlineClassDetailActivity_ViewBinding(final OnlineClassDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tvSubjectName, "field 'tvSubjectName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvRequirements = Utils.findRequiredViewAsType(source, R.id.tvRequirements, "field 'tvRequirements'", TextView.class);
    target.tvTimeText = Utils.findRequiredViewAsType(source, R.id.tvTimeText, "field 'tvTimeText'", TextView.class);
    target.tvDateText = Utils.findRequiredViewAsType(source, R.id.tvDateText, "field 'tvDateText'", TextView.class);
    // The join view is looked up once and reused for the field, the kept reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btJoin, "field 'btJoin' and method 'btJoinClicked'");
    target.btJoin = Utils.castView(view, R.id.btJoin, "field 'btJoin'", Button.class);
    btJoinView = view;
    // A debouncing listener ignores further taps that follow too closely, so one quick double tap
    // does not start the join flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btJoinClicked();
      }
    });
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'tvPassword'", TextView.class);
    target.tvPasswordTitle = Utils.findRequiredViewAsType(source, R.id.tvPasswordTitle, "field 'tvPasswordTitle'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
  }

  @Override
  public void unbind() {
    // Leaves the bound fields and the click listener in place; only this binder's link to the
    // activity is cleared.
    this.target = null;
  }
}
