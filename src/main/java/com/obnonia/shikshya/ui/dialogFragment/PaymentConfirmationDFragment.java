/*
 * Shows a borderless confirmation dialog of a payer's name, registration number, class, due
 * balance and the amount to pay, all read as strings from the arguments Bundle. Instances must
 * come from newInstance, since onCreateView reads each value back by the same keys it was stored
 * under. Cancel only dismisses; OK hands the amount to the hosting AccountActivity and then
 * dismisses.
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
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.homeActivity.accountActivity.AccountActivity;

public class PaymentConfirmationDFragment extends DialogFragment {

    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvRegNo)
    TextView tvRegNo;
    @BindView(R.id.tvFee)
    TextView tvDueBalance;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvClass)
    TextView tvClass;

    public PaymentConfirmationDFragment() {
    }

    /**
     * The values go into the arguments Bundle rather than fields so they survive fragment
     * re-creation; every key here must match a getString call in onCreateView.
     */
    public static PaymentConfirmationDFragment newInstance(String name, String regNo, String stClass, String dueBalance, String amount) {
        PaymentConfirmationDFragment paymentConfirmationDFragment = new PaymentConfirmationDFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("REGNO", regNo);
        bundle.putString("STCLASS", stClass);
        bundle.putString("BALANCE", dueBalance);
        bundle.putString("amount", amount);
        paymentConfirmationDFragment.setArguments(bundle);
        return paymentConfirmationDFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_payment_confirmation);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before the TextView fields are used below, otherwise they are still
        // null.
        View view = inflater.inflate(R.layout.dialog_fragment_payment_confirmation, container);
        ButterKnife.bind(this, view);
        // The transparent window background lets the layout's own background show without the
        // default dialog frame around it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvName.setText(getArguments().getString("name"));
        tvRegNo.setText(getArguments().getString("REGNO"));
        tvClass.setText(getArguments().getString("STCLASS"));
        // tvDueBalance is bound to the tvFee id, so the BALANCE value appears in that view.
        tvDueBalance.setText(getArguments().getString("BALANCE"));
        tvAmount.setText(getArguments().getString("amount"));

        return view;
    }

    @OnClick(R.id.btCancel)
    public void btCancelClicked() {
        getDialog().dismiss();
    }

    /**
     * getActivity() must be an AccountActivity, or the cast throws ClassCastException. The
     * amount passed on is the argument string, not the label text.
     */
    @OnClick(R.id.btOk)
    public void btOkClicked() {
        ((AccountActivity) getActivity()).openPayOptions(getArguments().getString("amount"));
        getDialog().dismiss();
    }

}
