/*
 * Maps the teacher object nested in OnlineClassItemResponse under teacherDetails, reading the
 * upper-case keys EMPID, EMPNAME and SCHOOLID as strings.
 */
package com.obnonia.shikshya.model.onlineClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherDetails {

    /**
     * The upper-case keys must match exactly; the field names differ in case and only shape
     * accessors like getEMPID.
     */
    @Expose
    @SerializedName("EMPID")
    private String eMPID;
    @Expose
    @SerializedName("EMPNAME")
    private String eMPNAME;
    @Expose
    @SerializedName("SCHOOLID")
    private String sCHOOLID;

    public String getEMPID() {
        return eMPID;
    }

    public String getEMPNAME() {
        return eMPNAME;
    }

    public String getSCHOOLID() {
        return sCHOOLID;
    }

    public void setEMPID(String eMPID) {
        this.eMPID = eMPID;
    }

    public void setEMPNAME(String eMPNAME) {
        this.eMPNAME = eMPNAME;
    }

    public void setSCHOOLID(String sCHOOLID) {
        this.sCHOOLID = sCHOOLID;
    }

}
