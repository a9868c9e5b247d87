/*
 * Binds the admission enquiry form's layout views to fields on the form object. Each view is
 * looked up by id in the given root view and cast to the widget type its field expects. A tap on
 * the submit button is routed to submitClicked through a debouncing listener. The error_edit
 * drawable is loaded from the root view's context into errorEdit. All lookups run in the
 * constructor, so the form's fields are filled only once the binding has been built.
 */
package com.obnonia.shikshya.ui.usermanagement;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class AdmissionEnquiryForm_ViewBinding implements Unbinder {
  private AdmissionEnquiryForm target;

  private View submitView;

public AdmissionEnquiryForm_ViewBinding(final AdmissionEnquiryForm target, View view) {
    this.target = target;

    View view1;
    // A missing id or a view of another type makes the lookup throw with the field name in the
    // message, rather than leaving the field null.
    target.etName = Utils.findRequiredViewAsType(view,
      R.id.etName, "field 'etName'", AppCompatEditText.class);
    target.etContact = Utils.findRequiredViewAsType(view,
      R.id.etContact, "field 'etContact'", AppCompatEditText.class);
    target.etAddress = Utils.findRequiredViewAsType(view,
      R.id.etAddress, "field 'etAddress'", AppCompatEditText.class);
    target.etRegistrationClass = Utils.findRequiredViewAsType(view,
      R.id.etRegistrationClass, "field 'etRegistrationClass'", AppCompatEditText.class);
    target.etDOB = Utils.findRequiredViewAsType(view,
      R.id.etDOB, "field 'etDOB'", AppCompatEditText.class);
    target.rbMale = Utils.findRequiredViewAsType(view,
      R.id.rbMale, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(view,
      R.id.rbFemale, "field 'rbFemale'", RadioButton.class);
    target.rgGender = Utils.findRequiredViewAsType(view,
      R.id.rgGender, "field 'rgGender'", RadioGroup.class);
    target.etParentName = Utils.findRequiredViewAsType(view,
      R.id.etParentName, "field 'etParentName'", AppCompatEditText.class);
    target.etPreviousSchool = Utils.findRequiredViewAsType(view,
      R.id.etPreviousSchool, "field 'etPreviousSchool'", AppCompatEditText.class);
    view1 = Utils.findRequiredView(view,
      R.id.btSubmit, "method 'submitClicked'");
    this.submitView = view1;
    // Rapid repeated taps are collapsed, so a quick double tap does not start two submissions.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitClicked();
      }
    });
    target.errorEdit = ContextCompat.getDrawable(view.getContext(),
      R.drawable.error_edit);
  }

  /**
   * Only the stored target reference is cleared, and fields already set on the form stay assigned.
   */
  @Override
  public void unbind() {
    this.target = null;
  }
}
