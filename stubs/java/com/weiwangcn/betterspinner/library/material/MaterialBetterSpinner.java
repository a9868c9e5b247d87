package com.weiwangcn.betterspinner.library.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Stand-in for MaterialBetterSpinner (the served one needs the pre-AndroidX support library): a
 * non-editable drop-down that opens its list on a tap.
 */
public class MaterialBetterSpinner extends AutoCompleteTextView {

    public MaterialBetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyListener(null);
        setOnClickListener(v -> showDropDown());
    }
}
