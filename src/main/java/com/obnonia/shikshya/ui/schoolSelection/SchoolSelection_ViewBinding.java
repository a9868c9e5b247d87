package com.obnonia.shikshya.ui.schoolSelection;

import butterknife.Unbinder;

import com.obnonia.shikshya.R;

/**
 * Binds the views of a SchoolSelection into its fields and wires the clear icon's click to
 * ivClearClicked; unbind reverses both.
 */
public class SchoolSelection_ViewBinding implements Unbinder {
    private com.obnonia.shikshya.ui.schoolSelection.SchoolSelection target;
    private android.view.View ivClearView;

    public SchoolSelection_ViewBinding(com.obnonia.shikshya.ui.schoolSelection.SchoolSelection target, android.view.View source) {
        this.target = target;
        target.rvSchools = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rvSchools, "field 'rvSchools'", androidx.recyclerview.widget.RecyclerView.class);
        target.etSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", android.widget.EditText.class);
        android.view.View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'ivClearClicked'");
        target.ivClear = butterknife.internal.Utils.castView(view, R.id.ivClear, "field 'ivClear'", android.widget.ImageView.class);
        // Kept so unbind can detach the listener from the same view it was set on.
        ivClearView = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives right after the
        // first one.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.ivClearClicked();
            }
        });
        target.tvLabel1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvLabel1, "field 'tvLabel1'", android.widget.TextView.class);
    }


    @Override
    public void unbind() {
        com.obnonia.shikshya.ui.schoolSelection.SchoolSelection target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSchools = null;
        target.etSearch = null;
        target.ivClear = null;
        target.tvLabel1 = null;

        // Removing the listener stops the view from keeping target reachable after unbind.
        ivClearView.setOnClickListener(null);
        ivClearView = null;

    }
}
