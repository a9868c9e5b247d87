/*
 * Maps a subject object with all upper-case JSON keys, as nested in OnlineClassItemResponse under
 * subjectDetails.
 */
package com.obnonia.shikshya.model.onlineClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectDetails {

    @Expose
    @SerializedName("CLASSID")
    private String cLASSID;
    @Expose
    @SerializedName("SCHOOLID")
    private String sCHOOLID;
    @Expose
    @SerializedName("SUBJECTID")
    private String sUBJECTID;
    @Expose
    @SerializedName("SUBJECTNAME")
    private String sUBJECTNAME;

    public String getCLASSID() {
        return cLASSID;
    }

    public String getSCHOOLID() {
        return sCHOOLID;
    }

    public String getSUBJECTID() {
        return sUBJECTID;
    }

    public String getSUBJECTNAME() {
        return sUBJECTNAME;
    }

    public void setCLASSID(String cLASSID) {
        this.cLASSID = cLASSID;
    }

    public void setSCHOOLID(String sCHOOLID) {
        this.sCHOOLID = sCHOOLID;
    }

    public void setSUBJECTID(String sUBJECTID) {
        this.sUBJECTID = sUBJECTID;
    }

    public void setSUBJECTNAME(String sUBJECTNAME) {
        this.sUBJECTNAME = sUBJECTNAME;
    }

}
