/*
 * Binding that ButterKnife.bind creates for LanguageSelectionActivity. The constructor finds each
 * required view in source, casts it and assigns it to the activity's fields. It also wires both
 * cards and the confirm button to onViewClicked. The three clickable views are kept here so unbind
 * can detach their listeners.
 */
package com.obnonia.shikshya.ui.LanguageSelection;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class LanguageSelectionActivity_ViewBinding implements Unbinder {
  private LanguageSelectionActivity target;

  /**
   * Held apart from the activity's fields because unbind nulls those first and still needs these
   * views to remove listeners.
   */
  private View cvEnglishView;

  private View cvNepaliView;

  private View btConfirmView;

  public LanguageSelectionActivity_ViewBinding(final LanguageSelectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tvToolbar, "field 'tvToolbar'", TextView.class);
    target.tvEnglish = Utils.findRequiredViewAsType(source, R.id.tvEnglish, "field 'tvEnglish'", TextView.class);
    // Uses findRequiredView then castView because the raw view is also needed for the listener.
    // Either call fails with this description if the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.cvEnglish, "field 'cvEnglish' and method 'onViewClicked'");
    target.cvEnglish = Utils.castView(view, R.id.cvEnglish, "field 'cvEnglish'", CardView.class);
    cvEnglishView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding p0 to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNepali = Utils.findRequiredViewAsType(source, R.id.tvNepali, "field 'tvNepali'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cvNepali, "field 'cvNepali' and method 'onViewClicked'");
    target.cvNepali = Utils.castView(view, R.id.cvNepali, "field 'cvNepali'", CardView.class);
    cvNepaliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btConfirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.btConfirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.productOf = Utils.findRequiredViewAsType(source, R.id.productOf, "field 'productOf'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguageSelectionActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.tvEnglish = null;
    target.cvEnglish = null;
    target.tvNepali = null;
    target.cvNepali = null;
    target.btConfirm = null;
    target.productOf = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // activity reachable through these views.
    cvEnglishView.setOnClickListener(null);
    cvEnglishView = null;
    cvNepaliView.setOnClickListener(null);
    cvNepaliView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
