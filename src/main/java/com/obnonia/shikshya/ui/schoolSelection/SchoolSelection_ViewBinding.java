/*
 * Connects SchoolSelection's views to its fields and routes the clear icon's clicks to
 * ivClearClicked, then undoes both on unbind. The constructor looks up each view by id in source,
 * and each lookup throws if the view is missing or of the wrong type. It keeps the clear icon in
 * ivClearView so the listener can be removed later. unbind works once; a second call throws
 * because target has already been nulled.
 */
package com.obnonia.shikshya.ui.schoolSelection;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.shikshya.R;

public class SchoolSelection_ViewBinding implements Unbinder {
    private SchoolSelection target;
    private View ivClearView;

    public SchoolSelection_ViewBinding(SchoolSelection target, View source) {
        this.target = target;
        target.rvSchools = Utils.findRequiredViewAsType(source, R.id.rvSchools, "field 'rvSchools'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'ivClearClicked'");
        target.ivClear = Utils.castView(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
        ivClearView = view;
        // The debouncing listener suppresses rapid repeat taps, so one burst of clicks calls
        // ivClearClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivClearClicked();
            }
        });
        target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tvLabel1, "field 'tvLabel1'", TextView.class);
    }


    @Override
    public void unbind() {
        SchoolSelection target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSchools = null;
        target.etSearch = null;
        target.ivClear = null;
        target.tvLabel1 = null;

        // Removing the listener drops its reference to target, so the icon no longer holds the
        // screen after unbinding.
        ivClearView.setOnClickListener(null);
        ivClearView = null;

    }
}
