/*
 * Shows a title-less prompt that offers one of two kinds of update and hands the chosen one back
 * to the host activity. newInstance packs an update code and the host's simple class name into the
 * arguments; onCreateView reads both and picks the texts; the Update handler uses the same two
 * values to choose which HomeActivity method to call. A host other than HomeActivity gets no call,
 * and the dialog only closes.
 */
package com.obnonia.shikshya.ui.dialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.homeActivity.HomeActivity;

/**
 * Offers an update when HomeActivity finds a pending one. Code 0: a new app version (Update opens
 * the store through HomeActivity.onUpdateRequested). Code 1: the current student's details changed
 * on the server (Update runs HomeActivity.refreshData). Ignore only closes the dialog, so the
 * prompt comes back the next time HomeActivity starts.
 */
public class UpdateDF extends DialogFragment {

    /**
     * The only code with its own branch; every other value, 0 included, is handled as an app
     * update.
     */
    public static final int CODE_STUDENT_INFO = 1;

    /**
     * Argument keys shared by newInstance and onCreateView.
     */
    private static final String ARG_CODE = "update_code";
    private static final String ARG_SOURCE = "update_source";

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvLabel2)
    TextView tvLabel2;
    @BindView(R.id.ivNetwork)
    ImageView ivNetwork;
    @BindView(R.id.btIgnore)
    Button btIgnore;
    @BindView(R.id.btUpdate)
    Button btUpdate;

    /**
     * getInt returns 0 when the key is missing, so a dialog without a code behaves as an app
     * update.
     */
    private int updateCode;
    /** The host's simple class name; only HomeActivity is handled. */
    private String updateSource;

    /**
     * Callers pass getSimpleName() of their class as source, because btUpdateClicked compares
     * against HomeActivity.class.getSimpleName().
     */
    public static UpdateDF newInstance(int code, String source) {
        UpdateDF fragment = new UpdateDF();
        Bundle args = new Bundle();
        args.putInt(ARG_CODE, code);
        args.putString(ARG_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        // Called before the content view is set, which requestWindowFeature requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_update, container, false);
        ButterKnife.bind(this, view);

        updateCode = getArguments().getInt(ARG_CODE);
        updateSource = getArguments().getString(ARG_SOURCE);

        // Only the title and the detail line differ between the two kinds; logo and button labels
        // below are the same for both.
        if (updateCode == CODE_STUDENT_INFO) {
            tvTitle.setText(R.string.update_student_title);
            tvLabel2.setText(R.string.update_student_detail);
        } else {
            tvTitle.setText(R.string.update_app_title);
            tvLabel2.setText(R.string.update_app_detail);
        }
        ivNetwork.setImageResource(R.drawable.logo);
        btIgnore.setText(R.string.update_ignore);
        btUpdate.setText(R.string.update);

        return view;
    }

    /** Ignore: close without updating. */
    @OnClick(R.id.btIgnore)
    public void btIgnoreClicked() {
        dismiss();
    }

    /** Update: hand the update to the host, then close. */
    @OnClick(R.id.btUpdate)
    public void btUpdateClicked() {
        // Case-insensitive match on the simple class name; for any other source the dialog closes
        // without calling anything.
        if (updateSource.equalsIgnoreCase(HomeActivity.class.getSimpleName())) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            // Same split as in onCreateView: 1 refreshes the student's data, anything else
            // requests the app update.
            if (updateCode == CODE_STUDENT_INFO) {
                homeActivity.refreshData();
            } else {
                homeActivity.onUpdateRequested();
            }
        }
        // Dismissed after the host call, so getActivity is still the host while the call runs.
        dismiss();
    }
}
