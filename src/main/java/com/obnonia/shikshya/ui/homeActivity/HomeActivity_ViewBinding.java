/*
 * Binds HomeActivity's toolbar, drawer layout, navigation view and menu icon from a source view,
 * routes taps on the icon to ivMenuClicked, and loads two arrow drawables from the source's
 * context. unbind clears only the target reference; the fields already assigned on the activity
 * and the click listener stay in place.
 */
package com.obnonia.shikshya.ui.homeActivity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;
import com.google.android.material.navigation.NavigationView;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    private View ivMenuView;

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
        target.nvDrawer = Utils.findRequiredViewAsType(source, R.id.nvView, "field 'nvDrawer'", NavigationView.class);
        // One lookup serves both the ivMenu field and its click handler, so the view is fetched
        // untyped once and then cast. A missing id fails with the quoted description.
        view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'ivMenuClicked'");
        target.ivMenu = Utils.castView(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
        ivMenuView = view;
        // DebouncingOnClickListener drops rapid repeated taps before doClick forwards to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ivMenuClicked();
            }
        });

        Context context = source.getContext();
        target.ibDown = ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down_black_24dp);
        target.ibUp = ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_up_black_24dp);
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
