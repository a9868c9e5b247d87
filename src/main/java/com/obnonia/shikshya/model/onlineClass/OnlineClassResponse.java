package com.obnonia.shikshya.model.onlineClass;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

import java.util.List;

public class OnlineClassResponse {

    /**
     * Setting null here changes nothing, since it is already the default, and getData returns null
     * until setData runs; check it before iterating.
     */
    @a_2
    @c_2(a = "data")
    private List<OnlineClassItemResponse> data = null;

    public List<OnlineClassItemResponse> getData() {
        return data;
    }

    public void setData(List<OnlineClassItemResponse> data) {
        this.data = data;
    }

}
