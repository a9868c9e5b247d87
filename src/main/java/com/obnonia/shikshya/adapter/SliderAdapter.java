/*
 * Three public constructors, one per screen's view type, each wrap that view's show method in a
 * SliderClickListener and hand it to the private constructor. Binding code therefore calls a
 * single listener type. onBindViewHolder either loads the slider's image with Glide or shows the
 * default drawable directly, then sets a click that passes back the bound slider.
 */
package com.obnonia.shikshya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.slider.EventSlider;
import com.obnonia.shikshya.ui.NewUserManagementSystem.LoginActivity.LoginView;
import com.obnonia.shikshya.ui.homeActivity.homeFragment.HomeFragmentView;
import com.obnonia.shikshya.ui.usermanagement.registrationActivity.RegistrationView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the event slider (ViewPager2) on the home, login and registration screens. Each page is
 * one image loaded with Glide; the placeholder value "no responce" (or an empty image) shows the
 * default image. A tap hands the slider to the screen that owns the pager.
 */
public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {

    /** The image value the screens use for "no slider from the server". */
    public static final String NO_IMAGE = "no responce";

    /** Whatever screen owns the pager; each constructor adapts its own view interface. */
    private interface SliderClickListener {
        void onSliderClicked(EventSlider slider);
    }

    private final List<EventSlider> sliders;
    private final Context context;
    private final SliderClickListener clickListener;

    public SliderAdapter(List<EventSlider> sliders, final HomeFragmentView view, Context context) {
        // The anonymous listener holds the screen's view for as long as the adapter lives; a null
        // view fails only when a page is tapped.
        this(sliders, context, new SliderClickListener() {
            @Override
            public void onSliderClicked(EventSlider slider) {
                view.showSlider(slider);
            }
        });
    }

    public SliderAdapter(List<EventSlider> sliders, final LoginView view, Context context) {
        this(sliders, context, new SliderClickListener() {
            @Override
            public void onSliderClicked(EventSlider slider) {
                view.showEventSlider(slider);
            }
        });
    }

    public SliderAdapter(List<EventSlider> sliders, final RegistrationView view, Context context) {
        this(sliders, context, new SliderClickListener() {
            @Override
            public void onSliderClicked(EventSlider slider) {
                view.showSlider(slider);
            }
        });
    }

    private SliderAdapter(List<EventSlider> sliders, Context context, SliderClickListener clickListener) {
        // A null list becomes an empty one; a non-null list is kept by reference, not copied.
        this.sliders = sliders == null ? new ArrayList<EventSlider>() : sliders;
        this.context = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event_slider, parent, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
        final EventSlider slider = sliders.get(position);
        // The image counts as missing when it is null, blank, or equal to NO_IMAGE in any case;
        // for example "NO RESPONCE" and "   " both show the default.
        String image = slider.getImage();

        if (image == null || image.trim().isEmpty() || NO_IMAGE.equalsIgnoreCase(image)) {
            // Clearing first cancels any load still running for a recycled holder, which could
            // otherwise put an earlier page's image over the default.
            Glide.with(holder.ivSlider.getContext()).clear(holder.ivSlider);
            holder.ivSlider.setImageResource(R.drawable.icon_image_default);
        } else {
            // Uses the adapter's context when one was given, else the image view's own, so a null
            // context passed in still loads.
            Glide.with(context != null ? context : holder.ivSlider.getContext())
                    .load(image)
                    .placeholder(R.drawable.icon_image_default)
                    .error(R.drawable.icon_image_default)
                    .into(holder.ivSlider);
        }

        // The click captures this bind's slider, so a recycled holder's tap reports the page it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onSliderClicked(slider);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sliders.size();
    }

    public static class SliderViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivSlider;

        public SliderViewHolder(View itemView) {
            super(itemView);
            // The id must exist in item_event_slider; otherwise ivSlider is null and
            // onBindViewHolder throws.
            ivSlider = itemView.findViewById(R.id.ivSlider);
        }
    }
}
