/*
 * Binds OnlineExamDetailActivity's layout views and label colours to its fields and wires the
 * submit button to onSubmitHomeworkClicked. Each view is looked up by id in the source view and
 * cast to its field's type, and binding fails when a required view is absent or of another type.
 * The eight label colours are read once from resources and stored as plain ints. unbind only drops
 * the activity reference.
 */
package com.obnonia.shikshya.ui.homeActivity.onlineExamActivity;

import android.content.Context;
import androidx.core.content.ContextCompat;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obnonia.shikshya.R;

public class OnlineExamDetailActivity_ViewBinding implements Unbinder {
  private OnlineExamDetailActivity target;

  private View btSubmitHomeworkView;

  public OnlineExamDetailActivity_ViewBinding(final OnlineExamDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    // The field tvSubjectName is filled from the view whose id is tvSubject; the two names differ,
    // so renaming either one must keep this pairing.
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubjectName'", TextView.class);
    target.tvSubmissionDate = Utils.findRequiredViewAsType(source, R.id.tvSubmissionDate, "field 'tvSubmissionDate'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.rvMaterials = Utils.findRequiredViewAsType(source, R.id.rvMaterials, "field 'rvMaterials'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
    target.tvMaterials = Utils.findRequiredViewAsType(source, R.id.tvMaterials, "field 'tvMaterials'", TextView.class);
    target.rvHomeworkFiles = Utils.findRequiredViewAsType(source, R.id.rvHomeworkFiles, "field 'rvHomeworkFiles'", RecyclerView.class);
    target.etHomeworkAnswers = Utils.findRequiredViewAsType(source, R.id.etHomeworkAnswers, "field 'etHomeworkAnswers'", EditText.class);
    // The same view object serves as the field, the stored reference and the click source.
    view = Utils.findRequiredView(source, R.id.btSubmitHomework, "field 'btSubmitHomework' and method 'onSubmitHomeworkClicked'");
    target.btSubmitHomework = Utils.castView(view, R.id.btSubmitHomework, "field 'btSubmitHomework'", Button.class);
    btSubmitHomeworkView = view;
    // Debounced so that rapid repeat taps do not submit the homework twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitHomeworkClicked();
      }
    });
    target.tvHomeworkFiles = Utils.findRequiredViewAsType(source, R.id.tvHomeworkFiles, "field 'tvHomeworkFiles'", TextView.class);
    // Colours are resolved with the source view's context, so they follow that context's resources
    // and theme at bind time; later theme changes do not update these ints.
    Context context = source.getContext();
    target.labelBlue = ContextCompat.getColor(context, R.color.label_blue);
    target.labelBlueBG = ContextCompat.getColor(context, R.color.label_blue_bg);
    target.labelGreen = ContextCompat.getColor(context, R.color.label_green);
    target.labelGreenBg = ContextCompat.getColor(context, R.color.label_green_bg);
    target.labelRed = ContextCompat.getColor(context, R.color.label_red);
    target.labelRedBG = ContextCompat.getColor(context, R.color.label_red_bg);
    target.labelYellow = ContextCompat.getColor(context, R.color.label_yellow);
    target.labelYellowBG = ContextCompat.getColor(context, R.color.label_yellow_bg);
  }

  @Override
  public void unbind() {
    // The fields, the listener and the colour ints stay set; only the binder's link to the
    // activity is cleared.
    this.target = null;
  }
}
