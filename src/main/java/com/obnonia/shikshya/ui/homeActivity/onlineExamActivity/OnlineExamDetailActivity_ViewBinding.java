package com.obnonia.shikshya.ui.homeActivity.onlineExamActivity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obnonia.shikshya.R;

/**
 * Binds OnlineExamDetailActivity's views, its submit click and its label colors.
 */
public class OnlineExamDetailActivity_ViewBinding implements Unbinder {
  private OnlineExamDetailActivity target;

  private View btSubmitHomeworkView;

  public OnlineExamDetailActivity_ViewBinding(final OnlineExamDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = butterknife.a.b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = butterknife.a.b_2.a(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    // The field tvSubjectName is bound to R.id.tvSubject, not to an id of the same name; renaming
    // either side must keep this pairing.
    target.tvSubjectName = butterknife.a.b_2.a(source, R.id.tvSubject, "field 'tvSubjectName'", TextView.class);
    target.tvSubmissionDate = butterknife.a.b_2.a(source, R.id.tvSubmissionDate, "field 'tvSubmissionDate'", TextView.class);
    target.tvDetail = butterknife.a.b_2.a(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.rvMaterials = butterknife.a.b_2.a(source, R.id.rvMaterials, "field 'rvMaterials'", RecyclerView.class);
    target.tvTitle = butterknife.a.b_2.a(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rootLayout = butterknife.a.b_2.a(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
    target.tvMaterials = butterknife.a.b_2.a(source, R.id.tvMaterials, "field 'tvMaterials'", TextView.class);
    target.rvHomeworkFiles = butterknife.a.b_2.a(source, R.id.rvHomeworkFiles, "field 'rvHomeworkFiles'", RecyclerView.class);
    target.etHomeworkAnswers = butterknife.a.b_2.a(source, R.id.etHomeworkAnswers, "field 'etHomeworkAnswers'", EditText.class);
    // Clicking submit calls onSubmitHomeworkClicked on the target, and the view is kept in
    // btSubmitHomeworkView.
    view = butterknife.a.b_2.a(source, R.id.btSubmitHomework, "field 'btSubmitHomework' and method 'onSubmitHomeworkClicked'");
    target.btSubmitHomework = butterknife.a.b_2.b(view, R.id.btSubmitHomework, "field 'btSubmitHomework'", Button.class);
    btSubmitHomeworkView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View v) {
        target.onSubmitHomeworkClicked();
      }
    });
    target.tvHomeworkFiles = butterknife.a.b_2.a(source, R.id.tvHomeworkFiles, "field 'tvHomeworkFiles'", TextView.class);
    // The colors are resolved once here from the layout's context. Each label color has a matching
    // background color, for blue, green, red and yellow.
    Context context = source.getContext();
    target.labelBlue = androidx.core.a.a_2.c(context, R.color.label_blue);
    target.labelBlueBG = androidx.core.a.a_2.c(context, R.color.label_blue_bg);
    target.labelGreen = androidx.core.a.a_2.c(context, R.color.label_green);
    target.labelGreenBg = androidx.core.a.a_2.c(context, R.color.label_green_bg);
    target.labelRed = androidx.core.a.a_2.c(context, R.color.label_red);
    target.labelRedBG = androidx.core.a.a_2.c(context, R.color.label_red_bg);
    target.labelYellow = androidx.core.a.a_2.c(context, R.color.label_yellow);
    target.labelYellowBG = androidx.core.a.a_2.c(context, R.color.label_yellow_bg);
  }
}
