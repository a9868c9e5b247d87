/*
 * Shows a small dialog with a message rendered as HTML and a single button that closes it.
 * newInstance stores the message and the button label in the arguments. onCreateView reads them
 * back into the bound label and button. The window background is made transparent so only the
 * layout's own shape shows.
 */
package com.obnonia.shikshya.ui.dialogFragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;

public class NumberInvalidDFragment extends DialogFragment {
    /**
     * Bound to the view with id tvLabel1; it receives the message text.
     */
    @BindView(R.id.tvLabel1)
    TextView tvLabel;
    @BindView(R.id.btEdit)
    Button btEdit;

    /**
     * message is rendered as HTML, so tags in it are formatted rather than shown. btnText
     * becomes the button label.
     */
    public static NumberInvalidDFragment newInstance(String message, String btnText) {
        NumberInvalidDFragment f = new NumberInvalidDFragment();
        Bundle args = new Bundle();
        // The message is stored under the key phone_number; onCreateView reads the same key, so
        // both places must change together.
        args.putString("phone_number", message);
        args.putString("btn",btnText);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Hide Title bar of Dialog Box
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_number_invalid);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        View view = inflater.inflate(R.layout.dialog_number_invalid, container);
        ButterKnife.bind(this, view);

        // make dialog window background transparent
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Get Bundle
        tvLabel.setText(Html.fromHtml(getArguments().getString("phone_number")));
        // A missing btn argument yields null, which the button shows as empty text.
        btEdit.setText(getArguments().getString("btn"));
        return view;
    }

    @OnClick(R.id.btEdit)
    public void btEditClicked() {
        // The only action of the dialog: it closes without notifying the host.
        getDialog().dismiss();
    }


}
