/*
 * Gson model of one student's details, with every flat field kept as a string; the nested section
 * object supplies the section name that the flat STSECTION id lacks.
 */
package com.obnonia.shikshya.model.responseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obnonia.shikshya.model.onlineClass.SectionDetails;

/**
 * GET getStudentDetails: one student. STSECTION is the section id; its name comes in section.
 */
public class StudentInfoResponse {

    @Expose
    @SerializedName("REGNO")
    private String rEGNO;
    @Expose
    @SerializedName("STNAME")
    private String sTNAME;
    @Expose
    @SerializedName("STCLASS")
    private String sTCLASS;
    @Expose
    @SerializedName("STCLASSID")
    private String sTCLASSID;
    @Expose
    @SerializedName("STSECTION")
    private String sTSECTION;
    /**
     * A nested object, not a string; it stays null when the JSON has no section key or sends null.
     */
    @Expose
    @SerializedName("section")
    private SectionDetails section;
    @Expose
    @SerializedName("STPPHOTO")
    private String sTPPHOTO;
    @Expose
    @SerializedName("SCHOOLID")
    private String sCHOOLID;

    public String getREGNO() {
        return rEGNO;
    }

    public String getSTNAME() {
        return sTNAME;
    }

    public String getSTCLASS() {
        return sTCLASS;
    }

    public String getSTCLASSID() {
        return sTCLASSID;
    }

    public String getSTSECTION() {
        return sTSECTION;
    }

    /**
     * "" when the student has no section.
     */
    public String getStSectionName() {
        // Only a missing section object gives ""; a section object without CLASSNAME still yields
        // null, so callers that need text must handle both.
        return section == null ? "" : section.getCLASSNAME();
    }

    public String getSTPPHOTO() {
        return sTPPHOTO;
    }

    public String getSCHOOLID() {
        return sCHOOLID;
    }
}
