/*
 * Connects a HomeFragment to its inflated layout for ButterKnife. The constructor looks up each
 * view by id, stores it in the fragment's fields, and attaches click listeners that call the
 * fragment's handler methods. Views that carry a listener are also kept in this object's own
 * fields so unbind can detach them. unbind reverses that work by nulling every bound fragment
 * field and removing every listener, and it can succeed only once per binding. Construction needs
 * the layout already inflated, because any missing id makes its lookup throw.
 */
package com.obnonia.shikshya.ui.homeActivity.homeFragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements ButterKnife's Unbinder so the fragment can release all its view references and
 * listeners through a single call.
 */
public class HomeFragment_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private HomeFragment target;

  /**
   * Each of these holds a view that received a click listener, kept so unbind can set that
   * listener to null; this includes views such as tvNotices that have no field on the fragment.
   */
  private View notice1View;
  private View notice2View;
  private View moreButtonView;
  private View tvNoticesView;
  private View accountView;
  private View examView;
  private View homeWorkView;
  private View calendarView;
  private View complainView;
  private View contactsView;
  private View attendanceView;
  private View leaveView;
  private View onlineClassView;
  private View moreNoticesView;

  /**
   * view is the root that every lookup searches beneath; each lookup throws at the first id it
   * cannot find, and fields assigned before that point stay set on the fragment.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View view) {
    this.target = target;

    // The description string is used only in the error raised when the id is missing or the view
    // has the wrong type.
    target.tvTitle1 = Utils.findRequiredViewAsType(view, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);

    target.tvTitle2 = Utils.findRequiredViewAsType(view, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);

    target.tvDetail1 = Utils.findRequiredViewAsType(view, R.id.tvDetail1, "field 'tvDetail1'", TextView.class);

    target.tvDetail2 = Utils.findRequiredViewAsType(view, R.id.tvDetail2, "field 'tvDetail2'", TextView.class);

    target.tvDate1 = Utils.findRequiredViewAsType(view, R.id.tvDate1, "field 'tvDate1'", TextView.class);

    target.tvDate2 = Utils.findRequiredViewAsType(view, R.id.tvDate2, "field 'tvDate2'", TextView.class);

    // The view is looked up once as a plain View and then cast, because the same view both fills
    // the cvNotice1 field and receives a listener; castView throws if the layout uses a type other
    // than ConstraintLayout.
    View cvNotice1 = Utils.findRequiredView(view, R.id.cvNotice1, "field 'cvNotice1' and method 'notice1Clicked'");
    target.cvNotice1 = Utils.castView(cvNotice1, R.id.cvNotice1, "field 'cvNotice1'", ConstraintLayout.class);
    notice1View = cvNotice1;
    // ButterKnife's debouncing ignores clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap runs notice1Clicked once.
    cvNotice1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.notice1Clicked();
      }
    });
    View cvNotice2 = Utils.findRequiredView(view, R.id.cvNotice2, "field 'cvNotice2' and method 'notice2Clicked'");
    target.cvNotice2 = Utils.castView(cvNotice2, R.id.cvNotice2, "field 'cvNotice2'", ConstraintLayout.class);
    notice2View = cvNotice2;
    cvNotice2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.notice2Clicked();
      }
    });
    // Follows the same find, cast and listen steps as the two notice cards, here cast to Button.
    View btMore = Utils.findRequiredView(view, R.id.btMore, "field 'btMore' and method 'btMoreClicked'");
    target.btMore = Utils.castView(btMore, R.id.btMore, "field 'btMore'", Button.class);
    moreButtonView = btMore;
    btMore.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btMoreClicked();
      }
    });
    // The fragment field vBar is filled from the id vDivider, so renaming either one must keep
    // this pairing.
    target.vBar = Utils.findRequiredView(view, R.id.vDivider, "field 'vBar'");

    target.clNoNotice = Utils.findRequiredViewAsType(view, R.id.clNoNotice, "field 'clNoNotice'", ConstraintLayout.class);

    // These image views are bound without listeners; clicks for the same features are handled by
    // listeners on the separate cv ids bound further down.
    target.notiAccount = Utils.findRequiredViewAsType(view, R.id.notiAccount, "field 'notiAccount'", ImageView.class);

    target.notiExam = Utils.findRequiredViewAsType(view, R.id.notiExam, "field 'notiExam'", ImageView.class);

    target.notiHomeWork = Utils.findRequiredViewAsType(view, R.id.notiHomeWork, "field 'notiHomeWork'", ImageView.class);

    target.notiCallender = Utils.findRequiredViewAsType(view, R.id.notiCallender, "field 'notiCallender'", ImageView.class);

    target.notiComplain = Utils.findRequiredViewAsType(view, R.id.notiComplain, "field 'notiComplain'", ImageView.class);

    target.notiContact = Utils.findRequiredViewAsType(view, R.id.notiContact, "field 'notiContact'", ImageView.class);

    target.notiAttendance = Utils.findRequiredViewAsType(view, R.id.notiAttendance, "field 'notiAttendance'", ImageView.class);

    target.notiLeave = Utils.findRequiredViewAsType(view, R.id.notiLeave, "field 'notiLeave'", ImageView.class);

    target.notiOnlineClass = Utils.findRequiredViewAsType(view, R.id.notiOnlineClass, "field 'notiOnlineClass'", ImageView.class);

    target.ivSchoolIcon = Utils.findRequiredViewAsType(view, R.id.ivSchoolIcon, "field 'ivSchoolIcon'", ImageView.class);

    target.tvSchoolName = Utils.findRequiredViewAsType(view, R.id.tvSchoolName, "field 'tvSchoolName'", TextView.class);

    target.tvSchoolAddress = Utils.findRequiredViewAsType(view, R.id.tvSchoolAddress, "field 'tvSchoolAddress'", TextView.class);

    target.tvTodayMonth = Utils.findRequiredViewAsType(view, R.id.tvTodayMonth, "field 'tvTodayMonth'", TextView.class);

    target.tvTodayDate = Utils.findRequiredViewAsType(view, R.id.tvTodayDate, "field 'tvTodayDate'", TextView.class);

    // pv2Slider and noticesSlider are two separate ViewPager2 fields that come from different ids.
    target.pv2Slider = Utils.findRequiredViewAsType(view, R.id.pv2Slider, "field 'pv2Slider'", ViewPager2.class);

    target.cvSlider = Utils.findRequiredViewAsType(view, R.id.cvSlider, "field 'cvSlider'", CardView.class);

    target.clCardSlider = Utils.findRequiredViewAsType(view, R.id.clCardSlider, "field 'clCardSlider'", ConstraintLayout.class);

    target.noticesSlider = Utils.findRequiredViewAsType(view, R.id.noticesSlider, "field 'noticesSlider'", ViewPager2.class);

    target.tlNoticeSlider = Utils.findRequiredViewAsType(view, R.id.tlNoticeSlider, "field 'tlNoticeSlider'", TabLayout.class);

    target.ivLoadingNotices = Utils.findRequiredViewAsType(view, R.id.ivLoadingNotices, "field 'ivLoadingNotices'", ImageView.class);

    target.clEmpty = Utils.findRequiredViewAsType(view, R.id.clEmpty, "field 'clEmpty'", ConstraintLayout.class);

    target.rvExam = Utils.findRequiredViewAsType(view, R.id.rvExam, "field 'rvExam'", RecyclerView.class);

    // Last of the field bindings; from here on, views only get listeners and are not stored on the
    // fragment.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

    // The fragment has no field for this id, so tvNoticesView is the binding's only handle on the
    // view; without it, unbind could not clear this listener.
    View view2 = Utils.findRequiredView(view, R.id.tvNotices, "method 'tvNoticesClicked'");
    tvNoticesView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tvNoticesClicked();
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.cvAccount, "method 'cvAccountClicked'");
    accountView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cvAccountClicked();
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.cvExam, "method 'cvExamClicked'");
    examView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cvExamClicked();
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.cvHomeWork, "method 'cvHomeWorkClicked'");
    homeWorkView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cvHomeWorkClicked();
      }
    });
    View view6 = Utils.findRequiredView(view, R.id.cvCalendar, "method 'cvCalendarClicked'");
    calendarView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cvCalendarClicked();
      }
    });
    View view7 = Utils.findRequiredView(view, R.id.cvComplain, "method 'cvComplainClicked'");
    complainView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cvComplainClicked();
      }
    });
    View view8 = Utils.findRequiredView(view, R.id.cvContacts, "method 'cvContactsClicked'");
    contactsView = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cvContactsClicked();
      }
    });
    View view9 = Utils.findRequiredView(view, R.id.cvAttendance, "method 'cvAttendanceClicked'");
    attendanceView = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cvAttendanceClicked();
      }
    });
    View view10 = Utils.findRequiredView(view, R.id.cvLeave, "method 'cvLeaveClicked'");
    leaveView = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cvLeaveClicked();
      }
    });
    View view11 = Utils.findRequiredView(view, R.id.cvOnlineClass, "method 'cvOnlineClassClicked'");
    onlineClassView = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cvOnlineClassClicked();
      }
    });
    // This button calls the fragment's onViewClicked handler, unlike the other handlers, which are
    // named after their views.
    View view12 = Utils.findRequiredView(view, R.id.btMoreNotices, "method 'onViewClicked'");
    moreNoticesView = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Fragment fields are cleared first and listeners second, and the target check guards both.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails fast because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so an exception partway through still marks the binding as
    // released.
    this.target = null;

    // Every field the constructor assigned on the fragment is set to null, so this list must match
    // the constructor's assignments field for field.
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvDetail1 = null;
    target.tvDetail2 = null;
    target.tvDate1 = null;
    target.tvDate2 = null;
    target.cvNotice1 = null;
    target.cvNotice2 = null;
    target.btMore = null;
    target.vBar = null;
    target.clNoNotice = null;
    target.notiAccount = null;
    target.notiExam = null;
    target.notiHomeWork = null;
    target.notiCallender = null;
    target.notiComplain = null;
    target.notiContact = null;
    target.notiAttendance = null;
    target.notiLeave = null;
    target.notiOnlineClass = null;
    target.ivSchoolIcon = null;
    target.tvSchoolName = null;
    target.tvSchoolAddress = null;
    target.tvTodayMonth = null;
    target.tvTodayDate = null;
    target.pv2Slider = null;
    target.cvSlider = null;
    target.clCardSlider = null;
    target.noticesSlider = null;
    target.tlNoticeSlider = null;
    target.ivLoadingNotices = null;
    target.clEmpty = null;
    target.rvExam = null;
    target.swipeRefreshLayout = null;

    // Each anonymous listener captures the fragment, so removing it stops the view from keeping
    // the fragment reachable.
    notice1View.setOnClickListener(null);
    notice1View = null;
    notice2View.setOnClickListener(null);
    notice2View = null;
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
    tvNoticesView.setOnClickListener(null);
    tvNoticesView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    examView.setOnClickListener(null);
    examView = null;
    homeWorkView.setOnClickListener(null);
    homeWorkView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    complainView.setOnClickListener(null);
    complainView = null;
    contactsView.setOnClickListener(null);
    contactsView = null;
    attendanceView.setOnClickListener(null);
    attendanceView = null;
    leaveView.setOnClickListener(null);
    leaveView = null;
    onlineClassView.setOnClickListener(null);
    onlineClassView = null;
    moreNoticesView.setOnClickListener(null);
    moreNoticesView = null;
  }
}
