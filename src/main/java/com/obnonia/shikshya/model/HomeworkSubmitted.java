/*
 * Holds four string values of a student record as Gson maps them. Each field is bound to a JSON
 * key by @SerializedName; for example, "STNAME" fills sTNAME. @Expose lets a field take part when
 * Gson is built to require that annotation. The constructor sets all four fields, and the setters
 * replace them without any checks.
 */
package com.obnonia.shikshya.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeworkSubmitted {


    @SerializedName("regno")
    @Expose
    private String regno;
    @SerializedName("schoolid")
    @Expose
    private String schoolid;
    @SerializedName("STNAME")
    @Expose
    private String sTNAME;
    @SerializedName("STPPHOTO")
    @Expose
    private String sTPPHOTO;

    public HomeworkSubmitted(String regno, String schoolid, String sTNAME, String sTPPHOTO) {
        this.regno = regno;
        this.schoolid = schoolid;
        this.sTNAME = sTNAME;
        this.sTPPHOTO = sTPPHOTO;
    }

    public String getRegno() {
        return regno;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public String getsTNAME() {
        return sTNAME;
    }

    public String getsTPPHOTO() {
        return sTPPHOTO;
    }

    public void setRegno(String regno) {
        this.regno = regno;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public void setsTNAME(String sTNAME) {
        this.sTNAME = sTNAME;
    }

    public void setsTPPHOTO(String sTPPHOTO) {
        this.sTPPHOTO = sTPPHOTO;
    }
}
