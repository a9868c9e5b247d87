package com.obnonia.shikshya.ui.homeActivity.onlineClassActivity.onlineClassDetailActivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.obnonia.shikshya.R;

/**
 * Binds OnlineClassDetailActivity's views by id and routes Join clicks to btJoinClicked.
 */
public class OnlineClassDetailActivity_ViewBinding implements Unbinder {
  private OnlineClassDetailActivity target;

  private View btJoinView;

  /**
   * The target's view fields stay null until this constructor runs, so it has to run before any of
   * them is used.
   */
  public OnlineClassDetailActivity_ViewBinding(final OnlineClassDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = butterknife.a.b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = butterknife.a.b_2.a(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tvSubjectName = butterknife.a.b_2.a(source, R.id.tvSubjectName, "field 'tvSubjectName'", TextView.class);
    target.tvDetail = butterknife.a.b_2.a(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvRequirements = butterknife.a.b_2.a(source, R.id.tvRequirements, "field 'tvRequirements'", TextView.class);
    target.tvTimeText = butterknife.a.b_2.a(source, R.id.tvTimeText, "field 'tvTimeText'", TextView.class);
    target.tvDateText = butterknife.a.b_2.a(source, R.id.tvDateText, "field 'tvDateText'", TextView.class);
    // The Join view both fills btJoin and receives the click listener, and it is kept in
    // btJoinView.
    view = butterknife.a.b_2.a(source, R.id.btJoin, "field 'btJoin' and method 'btJoinClicked'");
    target.btJoin = butterknife.a.b_2.b(view, R.id.btJoin, "field 'btJoin'", Button.class);
    btJoinView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View v) {
        target.btJoinClicked();
      }
    });
    target.tvPassword = butterknife.a.b_2.a(source, R.id.tvPassword, "field 'tvPassword'", TextView.class);
    target.tvPasswordTitle = butterknife.a.b_2.a(source, R.id.tvPasswordTitle, "field 'tvPasswordTitle'", TextView.class);
    target.tvClass = butterknife.a.b_2.a(source, R.id.tvClass, "field 'tvClass'", TextView.class);
  }
}
