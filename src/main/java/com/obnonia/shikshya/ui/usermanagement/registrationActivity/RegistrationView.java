/*
 * Declares the callbacks a registration screen implements so that other code can show event
 * sliders and switch its loading indicator.
 */
package com.obnonia.shikshya.ui.usermanagement.registrationActivity;

import com.obnonia.shikshya.model.slider.EventSlider;

import java.util.List;

/**
 * Registration view to show views on ui
 */
public interface RegistrationView {
    void showSlider(EventSlider eventSlider);
    void showSliders(List<EventSlider> eventSliders);
    void setLoading(boolean isLoading);
    void showLoading();
    void hideLoading();
}
