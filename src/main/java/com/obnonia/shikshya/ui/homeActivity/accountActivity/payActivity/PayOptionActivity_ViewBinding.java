/*
 * Attaches PayOptionActivity's toolbar, title and five Khalti buttons through required lookups. It
 * also wires the eSewa image button both as a field and as the trigger for cvEsewaCliicked.
 */
package com.obnonia.shikshya.ui.homeActivity.accountActivity.payActivity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;
import com.khalti.widget.KhaltiButton;

public class PayOptionActivity_ViewBinding implements Unbinder {
  private PayOptionActivity target;

  private View btEsewaView;

  public PayOptionActivity_ViewBinding(final PayOptionActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btKhalti = Utils.findRequiredViewAsType(source, R.id.btKhalti, "field 'btKhalti'", KhaltiButton.class);
    target.btConnectIps = Utils.findRequiredViewAsType(source, R.id.btConnectIps, "field 'btConnectIps'", KhaltiButton.class);
    target.btEbanking = Utils.findRequiredViewAsType(source, R.id.btEbanking, "field 'btEbanking'", KhaltiButton.class);
    target.btMbanking = Utils.findRequiredViewAsType(source, R.id.btMbanking, "field 'btMbanking'", KhaltiButton.class);
    target.btSCT = Utils.findRequiredViewAsType(source, R.id.btSCT, "field 'btSCT'", KhaltiButton.class);
    // The eSewa view is looked up once, cast into the field and kept in btEsewaView. The
    // debouncing listener ignores further taps that arrive before the previous click has been
    // handled.
    view = Utils.findRequiredView(source, R.id.btEsewa, "field 'btEsewa' and method 'cvEsewaCliicked'");
    target.btEsewa = Utils.castView(view, R.id.btEsewa, "field 'btEsewa'", ImageButton.class);
    btEsewaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cvEsewaCliicked();
      }
    });
  }

  /**
   * Clears only the target reference; the click listener stays attached to the eSewa view.
   */
  @Override
  public void unbind() {
    this.target = null;
  }
}
