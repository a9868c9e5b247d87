/*
 * Gson model of one slider entry; LoginActivity.showEventSlider opens url only when it is longer
 * than 4 characters.
 */
package com.obnonia.shikshya.model.slider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One slider item of GET shikshyanotice: an image and, optionally, the page it links to.
 */
public class EventSlider {

    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("url")
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only image can change after parsing; url has no setter.
     */
    public void setImage(String image) {
        this.image = image;
    }
}
