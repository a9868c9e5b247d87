package com.obnonia.shikshya.ui.homeActivity.accountActivity.payActivity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.obnonia.shikshya.R;
import com.khalti.widget.KhaltiButton;

public class PayOptionActivity_ViewBinding implements Unbinder {
  private PayOptionActivity target;

  private View btEsewaView;

  public PayOptionActivity_ViewBinding(final PayOptionActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = b_2.a(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btKhalti = b_2.a(source, R.id.btKhalti, "field 'btKhalti'", KhaltiButton.class);
    target.btConnectIps = b_2.a(source, R.id.btConnectIps, "field 'btConnectIps'", KhaltiButton.class);
    target.btEbanking = b_2.a(source, R.id.btEbanking, "field 'btEbanking'", KhaltiButton.class);
    target.btMbanking = b_2.a(source, R.id.btMbanking, "field 'btMbanking'", KhaltiButton.class);
    target.btSCT = b_2.a(source, R.id.btSCT, "field 'btSCT'", KhaltiButton.class);
    view = b_2.a(source, R.id.btEsewa, "field 'btEsewa' and method 'cvEsewaCliicked'");
    target.btEsewa = b_2.b(view, R.id.btEsewa, "field 'btEsewa'", ImageButton.class);
    btEsewaView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.cvEsewaCliicked();
      }
    });
  }
}
