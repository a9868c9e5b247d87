/*
 * Connects ComplainActivity's view fields to its layout. The constructor finds each view by id
 * under source, casts it to the field's type and assigns it, and fails with the quoted field
 * description when a view is missing or has another type. It also routes clicks on btSend to
 * btSendClicked. unbind reverses all of this and may run only once.
 */
package com.obnonia.shikshya.ui.homeActivity.complainActivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewBtSend;

  public ComplainActivity_ViewBinding(final ComplainActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvComplain = Utils.findRequiredViewAsType(source, R.id.reyclerview_message_list, "field 'rvComplain'", RecyclerView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    // Looked up untyped first because the same view serves both as the field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.btSend, "field 'btSend' and method 'btSendClicked'");
    target.btSend = Utils.castView(view, R.id.btSend, "field 'btSend'", Button.class);
    viewBtSend = view;
    // The debouncing listener filters out rapid repeat clicks before they reach btSendClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btSendClicked();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.clNoComplain = Utils.findRequiredViewAsType(source, R.id.clNoComplain, "field 'clNoComplain'", ConstraintLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ComplainActivity target = this.target;
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvComplain = null;
    target.etMessage = null;
    target.btSend = null;
    target.swipeRefreshLayout = null;
    target.clNoComplain = null;
    target.tvToolbarTitle = null;

    viewBtSend.setOnClickListener(null);
    viewBtSend = null;
  }
}
