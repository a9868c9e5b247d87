/*
 * Binds RegisterActivity's layout views to its fields and sends clicks on the register button and
 * the contact-us text to onViewClicked. The constructor must run before unbind, which clears the
 * fields and listeners and throws if it is called twice.
 */
package com.obnonia.shikshya.ui.NewUserManagementSystem.RegisterActivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewBtRegister;

  private View viewTvContactUs;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.productOf = Utils.findRequiredViewAsType(source, R.id.productOf, "field 'productOf'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", TextView.class);
    // The register button is both a field and a click target. It is found once as a plain View and
    // then cast to Button for the field, while the uncast view gets the listener. castView fails
    // if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btRegister, "field 'btRegister' and method 'onViewClicked'");
    target.btRegister = Utils.castView(view, R.id.btRegister, "field 'btRegister'", Button.class);
    viewBtRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContactUs, "method 'onViewClicked'");
    viewTvContactUs = view;
    // Both clickable views share onViewClicked, which receives the clicked view so it can tell
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvAddress = null;
    target.etPhoneNumber = null;
    target.productOf = null;
    target.tvDetails = null;
    target.btRegister = null;

    // Only the two views that were given listeners are stored, so these are the only listeners to
    // clear.
    viewBtRegister.setOnClickListener(null);
    viewBtRegister = null;
    viewTvContactUs.setOnClickListener(null);
    viewTvContactUs = null;
  }
}
