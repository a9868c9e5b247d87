/*
 * Shows a title-less contact dialog listing three phone numbers, with buttons that open the dialer
 * or an SMS composer. onCreateDialog builds the bare dialog, onCreateView inflates and binds the
 * layout and clears the window background, and onResume sizes the window on each resume. Clicks
 * read the number from the label text rather than from a constant, so changing a label's format
 * changes what is dialed.
 */
package com.obnonia.shikshya.ui.dialogFragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;

public class ContactDFragment extends DialogFragment {
    @BindView(R.id.obnoniaNo)
    TextView obnoniaNo;
    @BindView(R.id.cosmosNo)
    TextView cosmosNo;
    @BindView(R.id.clickNo)
    TextView clickNo;

    /**
     * Opens the dialer with the number prefilled as a tel URI; ACTION_DIAL places no call until
     * the user confirms.
     */
    private void dialNumber(String phoneNumber) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",phoneNumber,null)));
    }

    /**
     * Opens an SMS composer addressed to the number, with the body prefilled with a fixed prefix.
     */
    private void sendSms(String phoneNumber) {
        Intent smsVIntent = new Intent(android.content.Intent.ACTION_VIEW);
        smsVIntent.setType("vnd.android-dir/mms-sms");
        smsVIntent.putExtra("address", phoneNumber);
        smsVIntent.putExtra("sms_body","Shikshya Parent: ");
        smsVIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(smsVIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // dialog takes the screen width divided by 1.3
        double devicewidth = Resources.getSystem().getDisplayMetrics().widthPixels/1.3;
        // On a 1080-pixel-wide screen this gives 1080 / 1.3 ≈ 830.77, which the cast truncates to
        // 830 pixels.
        params.width = (int) devicewidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View cv = inflater.inflate(R.layout.dialog_fragment_contact, container);
        ButterKnife.bind(this,cv);
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return cv;
    }

    // each label holds "<name> <number>"; the second word is the number
    @OnClick({R.id.callObnonia, R.id.callCosmos, R.id.textCosmos, R.id.callClick})
    public void onViewClicked(View view) {
        String number;
        switch (view.getId()) {
            case R.id.callObnonia:
                number = obnoniaNo.getText().toString();
                // For a label such as "Name 98000", the split yields "98000"; a label with no
                // space throws ArrayIndexOutOfBoundsException.
                number = number.split(" ")[1];
                dialNumber(number);
                break;
            case R.id.callCosmos:
                number = cosmosNo.getText().toString();
                number = number.split(" ")[1];
                dialNumber(number);
                break;
            // Only the cosmos entry offers texting, and it reads the same label as its call
            // button.
            case R.id.textCosmos:
                number = cosmosNo.getText().toString();
                number = number.split(" ")[1];
                sendSms(number);
                break;
            case R.id.callClick:
                number = clickNo.getText().toString();
                number = number.split(" ")[1];
                dialNumber(number);
                break;
        }
    }
}
