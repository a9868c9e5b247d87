package com.obnonia.shikshya.model.attendance;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

import java.util.List;

/**
 * data starts null and has no default list, so null-check it before iterating.
 */
public class AttendanceMainResponse {

    @a_2
    @c_2(a = "data")
    private List<AttdSubResponse> data = null;

    public List<AttdSubResponse> getData() {
        return data;
    }

    public void setData(List<AttdSubResponse> data) {
        this.data = data;
    }

}
