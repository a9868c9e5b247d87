/*
 * Asks for a payment amount in a borderless dialog, pre-filled from the amount argument. On
 * Proceed the text is checked to be a non-zero number; valid text goes as typed to the hosting
 * AccountActivity's openPaymentConfirmation, invalid text gets a short toast, and the dialog is
 * dismissed either way. Cancel just dismisses.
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
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.homeActivity.accountActivity.AccountActivity;

public class PaymentPriceDFragment extends DialogFragment {
    @BindView(R.id.etAmount)
    AppCompatEditText etAmount;

    public PaymentPriceDFragment() {
    }

    public static PaymentPriceDFragment newInstance(String amount) {
        PaymentPriceDFragment paymentPriceDFragment = new PaymentPriceDFragment();
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        paymentPriceDFragment.setArguments(bundle);

        return paymentPriceDFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_payment_price);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_payment_price, container);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The pre-filled value stays editable, so Proceed validates whatever the user left in the
        // field, not this argument.
        etAmount.setText(getArguments().getString("amount"));
        return view;
    }

    @OnClick(R.id.btCancel)
    public void btCancelClicked() {
        getDialog().dismiss();
    }

    @OnClick(R.id.btProceed)
    public void btProceedClicked() {
        boolean validAmount;
        try {
            // The length check short-circuits so empty text never reaches parseFloat; for example
            // "250" and "12.5" pass, while "0" and "0.00" parse to zero and fail.
            validAmount = etAmount.getText().toString().length() > 0 && Float.parseFloat(etAmount.getText().toString())!=0;
        } catch (NumberFormatException e) {
            // non-numeric input such as "." counts as invalid
            validAmount = false;
        }
        if (validAmount) {
            ((AccountActivity) getActivity()).openPaymentConfirmation(etAmount.getText().toString());
        } else {
            Toast.makeText(getContext(), "Invalid Amount", Toast.LENGTH_SHORT).show();
        }
        getDialog().dismiss();
    }
}
