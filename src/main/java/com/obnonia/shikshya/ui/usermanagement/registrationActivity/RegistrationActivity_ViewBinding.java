/*
 * Binds the registration screen's views to fields on the activity: a country spinner, phone field,
 * country-code label, sign-in button, and a slider made of a ViewPager2 inside a card and
 * constraint layout. Each view is looked up by id in the supplied root and cast to the type its
 * field expects, and a missing or mismatched view throws. Taps on sign-in are forwarded to
 * btSigninClicked.
 */
package com.obnonia.shikshya.ui.usermanagement.registrationActivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  private View signinView;

  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View view) {
    this.target = target;

    View view1;
    target.mbsCountry = Utils.findRequiredViewAsType(view,
        R.id.mbsCountry, "field 'mbsCountry'", MaterialBetterSpinner.class);
    target.tvPhone = Utils.findRequiredViewAsType(view,
        R.id.tvPhone, "field 'tvPhone'", AppCompatEditText.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(view,
        R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
    // The sign-in button is fetched once as a plain View, so the same instance both fills btSignin
    // and gets the click listener. That instance is also kept in signinView.
    view1 = Utils.findRequiredView(view,
        R.id.btSignin, "field 'btSignin' and method 'btSigninClicked'");
    target.btSignin = Utils.castView(view1,
        R.id.btSignin, "field 'btSignin'", Button.class);
    this.signinView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btSigninClicked();
      }
    });
    target.pv2Slider = Utils.findRequiredViewAsType(view,
        R.id.pv2Slider, "field 'pv2Slider'", ViewPager2.class);
    target.cvSlider = Utils.findRequiredViewAsType(view,
        R.id.cvSlider, "field 'cvSlider'", CardView.class);
    target.clCardSlider = Utils.findRequiredViewAsType(view,
        R.id.clCardSlider, "field 'clCardSlider'", ConstraintLayout.class);
  }

  /**
   * Only the target reference is cleared, and fields already set on the activity stay assigned.
   */
  @Override
  public void unbind() {
    this.target = null;
  }
}
