/*
 * Lets a user pick a country and enter a phone number, asks RegisterPresenter to validate that
 * number against the stored school id, and on success opens VerifyOtpActivity with the number and
 * the country code shown on screen. The number in flight is kept in pendingPhone between
 * requestOtp and the presenter's callbacks (onNumberValidated, showError, showNetworkError), and
 * each callback first closes the progress dialog. Separately, onCreate fetches the school's
 * notices for the top slider. showSliders builds the adapter and, for a real list, a Timer that
 * advances the slider until onDestroy cancels it. All dialogs go through showDialog, which skips a
 * finishing activity.
 */
package com.obnonia.shikshya.ui.usermanagement.registrationActivity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.SliderAdapter;
import com.obnonia.shikshya.model.slider.EventSlider;
import com.obnonia.shikshya.remote.ServiceFactory;
import com.obnonia.shikshya.ui.NewUserManagementSystem.RegisterActivity.RegisterPresenter;
import com.obnonia.shikshya.ui.NewUserManagementSystem.RegisterActivity.RegisterView;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.ui.usermanagement.verifyOtpActivity.VerifyOtpActivity;
import com.obnonia.shikshya.ui.webViewAcitivity.WebViewActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Older sign-in screen: country, phone number and the school's event slider. Sign-in asks the
 * server to send a code to the number (generateOTP) and opens VerifyOtpActivity.
 */
public class RegistrationActivity extends BaseActivity implements RegistrationView, RegisterView {

    @BindView(R.id.mbsCountry)
    MaterialBetterSpinner mbsCountry;
    @BindView(R.id.tvPhone)
    AppCompatEditText tvPhone;
    @BindView(R.id.tvCountryCode)
    TextView tvCountryCode;
    @BindView(R.id.btSignin)
    Button btSignin;
    @BindView(R.id.pv2Slider)
    ViewPager2 pv2Slider;
    @BindView(R.id.cvSlider)
    CardView cvSlider;
    @BindView(R.id.clCardSlider)
    ConstraintLayout clCardSlider;

    AppPreferences prefs;
    /**
     * The one progress dialog currently shown, or null; showLoading replaces it and hideLoading
     * clears it.
     */
    ProgressDFragment progressDialog;
    RegisterPresenter presenter;
    SliderAdapter sliderAdapter;
    /**
     * Null until the first non-empty slider list arrives; startSliderAutoScroll replaces it rather
     * than adding a second one.
     */
    Timer sliderTimer;

    /**
     * Dial codes that line up by index with registration_country_names; the dropdown's position
     * picks one.
     */
    private String[] countryCodes;
    /** The number last sent to generateOTP, repeated by retryRegistration. */
    private String pendingPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);
        prefs = AppPreferences.getInstance(this);
        presenter = new RegisterPresenter(this);

        String[] countryNames = getResources().getStringArray(R.array.registration_country_names);
        countryCodes = getResources().getStringArray(R.array.registration_country_codes);
        mbsCountry.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, countryNames));
        // Indexes countryCodes with the dropdown position, so both string arrays must have the
        // same order and length; a shorter codes array would throw here.
        mbsCountry.setOnItemClickListener((parent, view, position, id) -> tvCountryCode.setText(countryCodes[position]));
        // Shows the first code before any choice, so the codes array must not be empty;
        // openVerifyOtp reads this text, not the spinner.
        tvCountryCode.setText(countryCodes[0]);

        loadSliders();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so it no longer posts page changes to a destroyed ViewPager2.
        if (sliderTimer != null) sliderTimer.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.btSignin)
    public void btSigninClicked() {
        // A missing text counts as empty, which the check below then rejects.
        String phone = tvPhone.getText() == null ? "" : tvPhone.getText().toString().trim();
        // Accepts 7 to 15 digits only, after trimming: "5550100123" passes, but "+15550100123" or
        // "555 0100" fail because of the plus sign or the inner space; the country code is never
        // part of this value.
        if (!phone.matches("[0-9]{7,15}")) {
            tvPhone.setError(getString(R.string.registration_phone_invalid));
            tvPhone.requestFocus();
            return;
        }
        requestOtp(phone);
    }

    /** Called by NetworkErrorDFragment's Retry. */
    public void retryRegistration() {
        // pendingPhone is cleared once the OTP screen opens, so a retry after that reads the field
        // and validates it again.
        if (pendingPhone != null) {
            requestOtp(pendingPhone);
        } else {
            btSigninClicked();
        }
    }

    /** generateOTP sends the code; RegisterPresenter reads its answer, as for RegisterActivity. */
    private void requestOtp(String phone) {
        // Recorded before the request so onNumberValidated and a later retry know which number was
        // sent.
        pendingPhone = phone;
        setLoading(true);
        // An empty school id is sent when none is stored; the presenter answers through
        // onNumberValidated, showError or showNetworkError.
        presenter.validatePhoneNumber(phone, prefs.getString("school_id", ""));
    }

    @Override
    public void onNumberValidated(boolean success) {
        setLoading(false);
        if (success) {
            // Uses the recorded number, not the current field, so edits made while the request ran
            // do not change which number goes forward.
            openVerifyOtp(pendingPhone);
        } else {
            Toast.makeText(this, R.string.verify_number_not_registered, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showError() {
        setLoading(false);
        // Type 1 here, type 0 in showNetworkError; either way the error dialog also gets this
        // class's simple name.
        showError(1);
    }

    @Override
    public void showNetworkError() {
        setLoading(false);
        showError(0);
    }

    private void openVerifyOtp(String phone) {
        // Cleared so that a later Retry falls back to reading the field.
        pendingPhone = null;
        Intent intent = new Intent(this, VerifyOtpActivity.class);
        intent.putExtra("phone_number", phone);
        intent.putExtra("country_code", tvCountryCode.getText().toString());
        startActivity(intent);
    }

    private void loadSliders() {
        ServiceFactory.createCoreService()
                .getShikshyaNotice(prefs.getString("school_id", ""))
                .enqueue(new Callback<List<EventSlider>>() {
                    @Override
                    public void onResponse(Call<List<EventSlider>> call, Response<List<EventSlider>> response) {
                        // A non-2xx reply and a failed call both end in null, which leads to the
                        // placeholder slide.
                        showSliders(response.isSuccessful() ? response.body() : null);
                    }

                    @Override
                    public void onFailure(Call<List<EventSlider>> call, Throwable t) {
                        showSliders(null);
                    }
                });
    }

    /** Same as the home screen: an empty or missing list shows the adapter's placeholder slide. */
    @Override
    public void showSliders(List<EventSlider> eventSliders) {
        // The reply can arrive after the user has left, so no views are touched then.
        if (isFinishing()) return;
        // Height is screen width divided by 2.7: a 1080-pixel-wide screen gives 400 pixels. Min
        // and max are set equal to fix the card at that height.
        int height = (int) (Resources.getSystem().getDisplayMetrics().widthPixels / 2.7);
        clCardSlider.setMaxHeight(height);
        clCardSlider.setMinHeight(height);

        if (eventSliders == null || eventSliders.isEmpty()) {
            eventSliders = new ArrayList<>();
            EventSlider placeholder = new EventSlider();
            // The single placeholder carries a fixed image value; no timer starts, so this one
            // slide stays still.
            placeholder.setImage("no responce");
            eventSliders.add(placeholder);
            sliderAdapter = new SliderAdapter(eventSliders, this, this);
            pv2Slider.setAdapter(sliderAdapter);
        } else {
            sliderAdapter = new SliderAdapter(eventSliders, this, this);
            pv2Slider.setAdapter(sliderAdapter);
            // Scrolling starts only here, where the list has items, so the modulo in the timer
            // never divides by zero.
            startSliderAutoScroll();
        }
    }

    private void startSliderAutoScroll() {
        // Cancels any earlier timer so repeated showSliders calls leave a single scroller.
        if (sliderTimer != null) sliderTimer.cancel();
        sliderTimer = new Timer();
        // The first page change comes after 8 seconds, then one every 8 seconds.
        sliderTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread, so the change is posted to the UI
                // thread. The modulo wraps the last page to the first: with 3 slides, item 2 goes
                // to (2+1)%3 = 0.
                pv2Slider.post(() -> pv2Slider.setCurrentItem(
                        (pv2Slider.getCurrentItem() + 1) % sliderAdapter.getItemCount()));
            }
        }, 8000, 8000);
    }

    @Override
    public void showSlider(EventSlider eventSlider) {
        // Requires a URL longer than 4 characters, so a null, empty or bare "http" value opens
        // nothing.
        if (eventSlider.getUrl() != null && eventSlider.getUrl().length() > 4) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", eventSlider.getUrl());
            startActivity(intent);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) showLoading();
        else hideLoading();
    }

    @Override
    public void showLoading() {
        // Dismisses any current dialog first so only one progress dialog exists at a time.
        hideLoading();
        progressDialog = ProgressDFragment.newInstance(getString(R.string.verify_sending_code));
        showDialog(progressDialog, "Progress");
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            // dismissAllowingStateLoss also works after the activity's state has been saved, where
            // a plain dismiss could throw.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    private void showError(int type) {
        showDialog(NetworkErrorDFragment.newInstance(type, RegistrationActivity.class.getSimpleName()), "NetworkError");
    }

    private void showDialog(DialogFragment dialog, String tag) {
        if (isFinishing()) return;
        // commitAllowingStateLoss lets a late network callback add the dialog even after state
        // saving.
        getSupportFragmentManager().beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}
