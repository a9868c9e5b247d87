/*
 * Gson model of a section whose name also arrives under "CLASSNAME";
 * StudentInfoResponse.getStSectionName returns it.
 */
package com.obnonia.shikshya.model.onlineClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SectionDetails {

    @Expose
    @SerializedName("CLASSNAME")
    private String cLASSNAME;

    public String getCLASSNAME() {
        return cLASSNAME;
    }
}
