/*
 * Shows a non-cancellable, borderless dialog whose only content is a text label set from the
 * newInstance argument. Callers must create it through newInstance, which both stores the message
 * and turns off cancelling, and must dismiss it themselves since it has no button to close it.
 */
package com.obnonia.shikshya.ui.dialogFragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.shikshya.R;

/**
 * Shows the message passed to newInstance in tvLabel.
 */
public class ProgressDFragment extends DialogFragment {
    @BindView(R.id.tvLabel1)
    TextView tvLabel;

    public static ProgressDFragment newInstance(String message) {
        ProgressDFragment fragment = new ProgressDFragment();
        Bundle bundle = new Bundle();
        // The message is stored under the phone_number key and onCreateView reads it back by that
        // same key, so both must change together.
        bundle.putString("phone_number", message);
        fragment.setArguments(bundle);
        // With cancelling off, back presses and touches outside leave the dialog showing.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_progress);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_progress, container);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvLabel.setText(getArguments().getString("phone_number"));

        return view;
    }
}
