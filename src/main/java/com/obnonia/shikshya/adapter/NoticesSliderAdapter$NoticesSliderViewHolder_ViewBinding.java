/*
 * Binds a notice slide's holder fields to its layout views and releases them on unbind; the
 * rootView field is looked up under the layout id root.
 */
package com.obnonia.shikshya.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class NoticesSliderAdapter$NoticesSliderViewHolder_ViewBinding implements Unbinder {
  private NoticesSliderAdapter.NoticesSliderViewHolder target;

  public NoticesSliderAdapter$NoticesSliderViewHolder_ViewBinding(NoticesSliderAdapter.NoticesSliderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find its id with the stated type, otherwise it throws while the holder is
    // being built and names the field in the message.
    target.noticeHeading = Utils.findRequiredViewAsType(source, R.id.noticeHeading, "field 'noticeHeading'", TextView.class);
    target.noticeDate = Utils.findRequiredViewAsType(source, R.id.noticeDate, "field 'noticeDate'", TextView.class);
    target.noticeSummery = Utils.findRequiredViewAsType(source, R.id.noticeSummery, "field 'noticeSummery'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    NoticesSliderAdapter.NoticesSliderViewHolder target = this.target;
    // Stops a second unbind, since target becomes null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeHeading = null;
    target.noticeDate = null;
    target.noticeSummery = null;
    target.rootView = null;
  }
}
