/*
 * Wraps the top-level JSON object whose data key holds the online classes, each read into an
 * OnlineClassItemResponse.
 */
package com.obnonia.shikshya.model.onlineClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineClassResponse {

    /**
     * Stays null, not empty, when the data key is absent.
     */
    @Expose
    @SerializedName("data")
    private List<OnlineClassItemResponse> data = null;

    public List<OnlineClassItemResponse> getData() {
        return data;
    }

    public void setData(List<OnlineClassItemResponse> data) {
        this.data = data;
    }

}
