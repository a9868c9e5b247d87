/*
 * Binds UpdateDF's title, second label, network image and two buttons from a root view, and routes
 * the Ignore and Update buttons' clicks to btIgnoreClicked and btUpdateClicked. Each button view
 * is both stored in the fragment field and kept here, so unbind can remove its listener after the
 * field is nulled. Every id is required, and unbind can run only once.
 */
package com.obnonia.shikshya.ui.dialogFragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class UpdateDF_ViewBinding implements Unbinder {
  private UpdateDF target;

  private View btIgnoreView;
  private View btUpdateView;

  public UpdateDF_ViewBinding(final UpdateDF target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tvLabel2, "field 'tvLabel2'", TextView.class);
    target.ivNetwork = Utils.findRequiredViewAsType(source, R.id.ivNetwork, "field 'ivNetwork'", ImageView.class);

    view = Utils.findRequiredView(source, R.id.btIgnore, "field 'btIgnore' and method 'btIgnoreClicked'");
    // castView fails with IllegalStateException if the btIgnore view is not a Button; the same
    // view object is then kept for the listener.
    target.btIgnore = Utils.castView(view, R.id.btIgnore, "field 'btIgnore'", Button.class);
    btIgnoreView = view;
    btIgnoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btIgnoreClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.btUpdate, "field 'btUpdate' and method 'btUpdateClicked'");
    target.btUpdate = Utils.castView(view, R.id.btUpdate, "field 'btUpdate'", Button.class);
    btUpdateView = view;
    btUpdateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btUpdateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLabel2 = null;
    target.ivNetwork = null;
    target.btIgnore = null;
    target.btUpdate = null;

    // Listeners are removed after the fragment fields are cleared, which works because these held
    // copies still point to the button views.
    btIgnoreView.setOnClickListener(null);
    btIgnoreView = null;
    btUpdateView.setOnClickListener(null);
    btUpdateView = null;
  }
}
