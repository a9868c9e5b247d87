/*
 * Connects HomeworkDetailActivity's fields to the views inside source and routes submit-button
 * clicks to the activity. It resolves label colors once, then clears the view references and the
 * listener in unbind. Every lookup is required, so source must contain every listed id. unbind may
 * run once per binding.
 */
package com.obnonia.shikshya.ui.homeActivity.homeworkActivity.homeworkDetailActivity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class HomeworkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses null here to detect a second call.
   */
  private HomeworkDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View viewSubmitHomework;

  /**
   * Each required lookup throws IllegalStateException when source lacks the id or the view has
   * another type, so layout and fields must change together. Some field names differ from their
   * ids: tvSubjectName reads tvSubject and tvReviewedFiles reads tvHomeworkReviewedFiles.
   */
  public HomeworkDetailActivity_ViewBinding(final HomeworkDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubjectName'", TextView.class);
    target.tvSubmissionDate = Utils.findRequiredViewAsType(source, R.id.tvSubmissionDate, "field 'tvSubmissionDate'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
    target.rvMaterials = Utils.findRequiredViewAsType(source, R.id.rvMaterials, "field 'rvMaterials'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
    target.tvMaterials = Utils.findRequiredViewAsType(source, R.id.tvMaterials, "field 'tvMaterials'", TextView.class);
    target.rvHomeworkFiles = Utils.findRequiredViewAsType(source, R.id.rvHomeworkFiles, "field 'rvHomeworkFiles'", RecyclerView.class);
    target.etHomeworkAnswers = Utils.findRequiredViewAsType(source, R.id.etHomeworkAnswers, "field 'etHomeworkAnswers'", EditText.class);
    // Looked up as a plain View first so one reference serves both the field cast and the
    // listener.
    View view = Utils.findRequiredView(source, R.id.btSubmitHomework, "field 'btSubmitHomework' and method 'onSubmitHomeworkClicked'");
    target.btSubmitHomework = Utils.castView(view, R.id.btSubmitHomework, "field 'btSubmitHomework'", Button.class);
    viewSubmitHomework = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap calls onSubmitHomeworkClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitHomeworkClicked();
      }
    });
    target.tvHomeworkFiles = Utils.findRequiredViewAsType(source, R.id.tvHomeworkFiles, "field 'tvHomeworkFiles'", TextView.class);
    target.tvHomeworkReply = Utils.findRequiredViewAsType(source, R.id.tvHomeworkReply, "field 'tvHomeworkReply'", TextView.class);
    target.clReply = Utils.findRequiredViewAsType(source, R.id.clReply, "field 'clReply'", ConstraintLayout.class);
    target.etHomeworkReply = Utils.findRequiredViewAsType(source, R.id.etHomeworkReply, "field 'etHomeworkReply'", EditText.class);
    target.tvReviewedFiles = Utils.findRequiredViewAsType(source, R.id.tvHomeworkReviewedFiles, "field 'tvReviewedFiles'", TextView.class);
    target.rvReviewedFiles = Utils.findRequiredViewAsType(source, R.id.rvReviewedFiles, "field 'rvReviewedFiles'", RecyclerView.class);

    // The colors are resolved once, at bind time, from the context of source.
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
  @CallSuper
  public void unbind() {
    HomeworkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the color ints stay as set.
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.tvSubjectName = null;
    target.tvSubmissionDate = null;
    target.tvDetail = null;
    target.tvAction = null;
    target.rvMaterials = null;
    target.tvTitle = null;
    target.rootLayout = null;
    target.tvMaterials = null;
    target.rvHomeworkFiles = null;
    target.etHomeworkAnswers = null;
    target.btSubmitHomework = null;
    target.tvHomeworkFiles = null;
    target.tvHomeworkReply = null;
    target.clReply = null;
    target.etHomeworkReply = null;
    target.tvReviewedFiles = null;
    target.rvReviewedFiles = null;

    // Removing the listener drops the click callback's reference to target.
    viewSubmitHomework.setOnClickListener(null);
    viewSubmitHomework = null;
  }
}
