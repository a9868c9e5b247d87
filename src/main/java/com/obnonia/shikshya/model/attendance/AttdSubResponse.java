/*
 * Read-only Gson model filled from the "date" and "status" JSON keys; with no setters, its values
 * come only from Gson's reflective fill.
 */
package com.obnonia.shikshya.model.attendance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day of the attendance report: date as yyyy-MM-dd and status ("present" or another word).
 */
public class AttdSubResponse {

    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("status")
    private String status;

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
