/*
 * Binding that ButterKnife.bind creates for Main2Activity: the constructor finds the required
 * productOf TextView in source and assigns it, and unbind drops that reference.
 */
package com.obnonia.shikshya.testing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class Main2Activity_ViewBinding implements Unbinder {
  private Main2Activity target;

  public Main2Activity_ViewBinding(Main2Activity target, View source) {
    this.target = target;

    target.productOf = Utils.findRequiredViewAsType(source, R.id.productOf, "field 'productOf'", TextView.class);
  }

  @Override
  public void unbind() {
    Main2Activity target = this.target;
    // Because target is cleared first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productOf = null;
  }
}
