/*
 * Gson wrapper whose "data" array becomes the SchoolInfo list; getData returns null if the key is
 * absent.
 */
package com.obnonia.shikshya.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetaSchool {

    @Expose
    @SerializedName("data")
    private List<SchoolInfo> data = null;

    public List<SchoolInfo> getData() {
        return data;
    }
}
