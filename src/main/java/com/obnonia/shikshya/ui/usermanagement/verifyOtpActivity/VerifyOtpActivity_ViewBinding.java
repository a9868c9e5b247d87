/*
 * Binds views from a verify-OTP layout into fields of a VerifyOtpActivity and sends their clicks
 * to its methods. The constructor finds each view by id in source, casts it, stores it on the
 * target, and attaches listeners to the five clickable views. It also keeps its own references to
 * those views. unbind then nulls the target's fields and detaches the listeners, and it may run
 * only once per binding.
 */
package com.obnonia.shikshya.ui.usermanagement.verifyOtpActivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class VerifyOtpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private VerifyOtpActivity target;

  /**
   * The five view fields are kept apart from the target's fields so unbind can still remove their
   * listeners.
   */
  private View viewBtResend;

  private View viewBtEdit;

  private View viewCall1;

  private View viewCall2;

  private View viewCall3;

  public VerifyOtpActivity_ViewBinding(final VerifyOtpActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the quoted text names the field in that error.
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tvLabel2, "field 'tvLabel2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btResend, "field 'btResend' and method 'btResendClicked'");
    target.btResend = Utils.castView(view, R.id.btResend, "field 'btResend'", Button.class);
    viewBtResend = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // does not resend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btResendClicked();
      }
    });
    // The layout id tvOtp is bound to the EditText field etOtp.
    target.etOtp = Utils.findRequiredViewAsType(source, R.id.tvOtp, "field 'etOtp'", EditText.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tvLabel1, "field 'tvLabel1'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvResend = Utils.findRequiredViewAsType(source, R.id.tvResend, "field 'tvResend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btEdit, "field 'btEdit' and method 'editClicked'");
    target.btEdit = Utils.castView(view, R.id.btEdit, "field 'btEdit'", Button.class);
    viewBtEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClicked();
      }
    });
    target.tvContactsTitle = Utils.findRequiredViewAsType(source, R.id.tvContactsTitle, "field 'tvContactsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call1, "field 'call1' and method 'onViewClicked'");
    target.call1 = Utils.castView(view, R.id.call1, "field 'call1'", TextView.class);
    viewCall1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three call views share one handler, and passing the clicked view lets the activity
        // tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call2, "field 'call2' and method 'onViewClicked'");
    target.call2 = Utils.castView(view, R.id.call2, "field 'call2'", TextView.class);
    viewCall2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call3, "field 'call3' and method 'onViewClicked'");
    target.call3 = Utils.castView(view, R.id.call3, "field 'call3'", TextView.class);
    viewCall3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyOtpActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel2 = null;
    target.btResend = null;
    target.etOtp = null;
    target.tvLabel1 = null;
    target.tvTime = null;
    target.tvResend = null;
    target.btEdit = null;
    target.tvContactsTitle = null;
    target.call1 = null;
    target.call2 = null;
    target.call3 = null;

    // Detaching each listener stops the views from keeping the activity reachable through the
    // anonymous listeners.
    viewBtResend.setOnClickListener(null);
    viewBtResend = null;
    viewBtEdit.setOnClickListener(null);
    viewBtEdit = null;
    viewCall1.setOnClickListener(null);
    viewCall1 = null;
    viewCall2.setOnClickListener(null);
    viewCall2 = null;
    viewCall3.setOnClickListener(null);
    viewCall3 = null;
  }
}
