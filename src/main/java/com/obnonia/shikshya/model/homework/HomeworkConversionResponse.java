/*
 * Gson wrapper that maps the JSON key "data" onto a list of HomeworkConversion records; the getter
 * and setter pass the same list reference through.
 */
package com.obnonia.shikshya.model.homework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeworkConversionResponse {

    /**
     * Stays null when the key is absent, since no default is assigned.
     */
    @SerializedName("data")
    @Expose
    private List<HomeworkConversion> data;

    /**
     *
     * @return
     * The data
     */
    public List<HomeworkConversion> getData() {
        return data;
    }

    /**
     *
     * @param data
     * The data
     */
    public void setData(List<HomeworkConversion> data) {
        this.data = data;
    }

}
