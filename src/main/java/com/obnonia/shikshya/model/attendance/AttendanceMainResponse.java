/*
 * Wraps an attendance response: Gson fills the list from the JSON key "data", and it stays null
 * when that key is missing.
 */
package com.obnonia.shikshya.model.attendance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceMainResponse {

    @Expose
    @SerializedName("data")
    private List<AttdSubResponse> data = null;

    public List<AttdSubResponse> getData() {
        return data;
    }

    public void setData(List<AttdSubResponse> data) {
        this.data = data;
    }

}
