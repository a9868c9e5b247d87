/*
 * Binds CalendarActivity's views and resources to its fields from a root view, and routes clicks
 * on five of them to the activity's handler methods. The constructor finds each required view by
 * id and casts it to the field's type. It assigns the view to the target, and for clickable views
 * keeps it in a field of its own and attaches a debounced listener that calls the matching target
 * method. It then reads two colors and a drawable from the root view's context. unbind clears the
 * activity's view fields and may be called only once; a second call throws IllegalStateException.
 */
package com.obnonia.shikshya.ui.homeActivity.calendarActivity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class CalendarActivity_ViewBinding implements Unbinder {
  private CalendarActivity target;
  /**
   * References to the clickable views, kept alongside the target fields so the binding owns the
   * views its listeners are attached to.
   */
  private View viewBtHolidays;
  private View viewBtEvents;
  private View viewBtLeft;
  private View viewBtRight;
  private View viewIvMenu;

  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws if the id is absent from source. The quoted text names the field and
    // method in that error.
    View holidaysView = Utils.findRequiredView(source, R.id.btHolidays, "field 'btHolidays' and method 'btHolidaysClicked'");
    // castView throws if the view found is not a Button. The error message names the field, as it
    // does for the other casts.
    target.btHolidays = Utils.castView(holidaysView, R.id.btHolidays, "field 'btHolidays'", Button.class);
    viewBtHolidays = holidaysView;
    // ButterKnife's DebouncingOnClickListener drops further clicks until its re-enable step runs
    // on the main thread. This keeps a quick double tap from calling the handler twice.
    viewBtHolidays.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btHolidaysClicked();
      }
    });
    View eventsView = Utils.findRequiredView(source, R.id.btEvents, "field 'btEvents' and method 'btEventsClicked'");
    target.btEvents = Utils.castView(eventsView, R.id.btEvents, "field 'btEvents'", Button.class);
    viewBtEvents = eventsView;
    viewBtEvents.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btEventsClicked();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.rvCalendar = Utils.findRequiredViewAsType(source, R.id.rvCalendar, "field 'rvCalendar'", RecyclerView.class);
    target.titleNepali = Utils.findRequiredViewAsType(source, R.id.titleNepali, "field 'titleNepali'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.titleEnglish = Utils.findRequiredViewAsType(source, R.id.titleEnglish, "field 'titleEnglish'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    View leftView = Utils.findRequiredView(source, R.id.btLeft, "field 'btLeft' and method 'btLeftClicked'");
    target.btLeft = Utils.castView(leftView, R.id.btLeft, "field 'btLeft'", ImageView.class);
    viewBtLeft = leftView;
    viewBtLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btLeftClicked();
      }
    });
    View rightView = Utils.findRequiredView(source, R.id.btRight, "field 'btRight' and method 'btRightClicked'");
    target.btRight = Utils.castView(rightView, R.id.btRight, "field 'btRight'", ImageView.class);
    viewBtRight = rightView;
    viewBtRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btRightClicked();
      }
    });
    View menuView = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'ivMenuClicked'");
    target.ivMenu = Utils.castView(menuView, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    viewIvMenu = menuView;
    viewIvMenu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivMenuClicked();
      }
    });
    target.clCalendar = Utils.findRequiredViewAsType(source, R.id.clCalendar, "field 'clCalendar'", ConstraintLayout.class);
    // Colors and the drawable are resolved from the root view's context once, at bind time. Later
    // theme or configuration changes do not update these fields.
    Context context = source.getContext();
    target.primaryDarkColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
    target.roundedDialog = ContextCompat.getDrawable(context, R.drawable.rounded_dialog);
  }

  @Override
  public void unbind() {
    CalendarActivity target = this.target;
    // Guards against a second unbind, or an unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the guard above even if this
    // one fails partway.
    this.target = null;

    // Only view fields are nulled here. primaryDarkColor, whiteColor and roundedDialog keep their
    // values, and the listeners set in the constructor stay attached to their views.
    target.toolbar = null;
    target.btHolidays = null;
    target.btEvents = null;
    target.viewPager = null;
    target.rvCalendar = null;
    target.titleNepali = null;
    target.tvDate = null;
    target.tvDay = null;
    target.titleEnglish = null;
    target.tvToolbarTitle = null;
    target.btLeft = null;
    target.btRight = null;
    target.ivMenu = null;
    target.clCalendar = null;
  }
}
