/*
 * Binds LoginActivity's layout views to its fields and click handlers, and can undo that binding
 * later. The constructor looks up each view by id inside the source view, and it fails if a view
 * is absent or has the wrong type. It keeps the clickable views so that unbind can detach their
 * listeners. The constructor must run first, and unbind may run only once.
 */
package com.obnonia.shikshya.ui.NewUserManagementSystem.LoginActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and then used to detect that the bindings were already released.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener, since the activity has no
   * field for it.
   */
  private View viewTvForgetPassword;

  private View viewBtLogin;

  private View viewTvHelp;

  private View viewTvRegister;

  private View viewTvAdmitEnqForm;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // named class. The quoted text names the field in that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.pv2Slider = Utils.findRequiredViewAsType(source, R.id.pv2Slider, "field 'pv2Slider'", ViewPager2.class);
    target.cvSlider = Utils.findRequiredViewAsType(source, R.id.cvSlider, "field 'cvSlider'", CardView.class);
    target.clCardSlider = Utils.findRequiredViewAsType(source, R.id.clCardSlider, "field 'clCardSlider'", ConstraintLayout.class);
    target.productOf = Utils.findRequiredViewAsType(source, R.id.productOf, "field 'productOf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvForgetPassword, "method 'onViewClicked'");
    viewTvForgetPassword = view;
    // The debouncing listener drops repeated clicks that arrive before the earlier one is handled.
    // It passes the clicked view on so onViewClicked can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btLogin, "method 'onViewClicked'");
    viewBtLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onViewClicked'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Help goes to its own handler, which takes no view argument.
    view = Utils.findRequiredView(source, R.id.tvHelp, "method 'btHelpClicked'");
    viewTvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btHelpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdmitEnqForm, "method 'onViewClicked'");
    viewTvAdmitEnqForm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This view calls the no-argument onViewClicked overload, unlike the three views that
        // share the overload taking a view.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Because target is set to null before the fields are cleared, any later unbind call stops
    // here with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvAddress = null;
    target.etPhoneNumber = null;
    target.etPassword = null;
    target.pv2Slider = null;
    target.cvSlider = null;
    target.clCardSlider = null;
    target.productOf = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    viewTvForgetPassword.setOnClickListener(null);
    viewTvForgetPassword = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;
    viewTvAdmitEnqForm.setOnClickListener(null);
    viewTvAdmitEnqForm = null;
  }
}
