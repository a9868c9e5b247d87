/*
 * Builds a title-less confirmation dialog whose texts and OK action depend on a mode string.
 * newInstance stores the mode in the fragment arguments, onCreateView reads it back and relabels
 * the layout, and the OK handler checks the same mode again before calling into the host. Any mode
 * other than logout keeps the layout's own texts, and then both buttons only close the dialog.
 */
package com.obnonia.shikshya.ui.dialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.homeActivity.HomeActivity;

/**
 * Confirmation dialog. In "logout" mode (HomeActivity's drawer) it asks before logging out: OK
 * wipes the local data through HomeActivity.clearLocalData; Edit (shown as Cancel) closes the
 * dialog and changes nothing.
 */
public class NumberConfirmDFragment extends DialogFragment {

    /**
     * Matched case-insensitively by isLogoutMode, so "Logout" or "LOGOUT" select the same mode.
     */
    public static final String MODE_LOGOUT = "logout";

    /**
     * Bundle key under which newInstance stores the mode and onCreateView reads it.
     */
    private static final String ARG_MODE = "confirm_mode";

    @BindView(R.id.tvPhoneNo)
    TextView tvPhoneNo;
    @BindView(R.id.tvLabel1)
    TextView tvLabel1;
    @BindView(R.id.tvLabel2)
    TextView tvLabel2;
    @BindView(R.id.btEdit)
    Button btEdit;
    @BindView(R.id.btOk)
    Button btOk;

    /**
     * Set in onCreateView; null when newInstance got null, and then isLogoutMode is false because
     * equalsIgnoreCase(null) returns false.
     */
    private String mode;

    /**
     * The mode goes into the arguments rather than a field so that it survives the framework
     * recreating the fragment through its no-argument constructor.
     */
    public static NumberConfirmDFragment newInstance(String mode) {
        NumberConfirmDFragment fragment = new NumberConfirmDFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        // Must run before the dialog gets its content; DialogFragment sets the view returned by
        // onCreateView afterwards.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_number_confirm, container, false);
        ButterKnife.bind(this, view);

        // Read on every view creation, so a recreated dialog restores its mode from the arguments.
        mode = getArguments().getString(ARG_MODE);

        if (isLogoutMode()) {
            tvPhoneNo.setText(R.string.logout_confirm_title);
            tvLabel1.setText(R.string.logout_confirm_detail);
            // GONE rather than INVISIBLE, so the unused second label takes no space in the logout
            // layout.
            tvLabel2.setVisibility(View.GONE);
            btEdit.setText(R.string.logout_confirm_cancel);
            btOk.setText(R.string.logout_confirm_ok);
        }

        return view;
    }

    private boolean isLogoutMode() {
        return MODE_LOGOUT.equalsIgnoreCase(mode);
    }

    /** Edit / Cancel: close, nothing changes. */
    @OnClick(R.id.btEdit)
    public void btEditClicked() {
        dismiss();
    }

    /** OK: in logout mode wipe the local data (HomeActivity then restarts at the splash screen). */
    @OnClick(R.id.btOk)
    public void btOkClicked() {
        // The host call comes before the dismiss, while the fragment is still attached and
        // getActivity still returns the host.
        if (isLogoutMode()) {
            ((HomeActivity) getActivity()).clearLocalData();
        }
        // After the wipe the host may already be leaving; the state-loss variant does not throw
        // when the host's state has already been saved, which plain dismiss() does.
        dismissAllowingStateLoss();
    }
}
