package com.obnonia.shikshya.model.onlineClass;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

/**
 * Every field is a String, ids included, and is null until set.
 */
public class SubjectDetails {

    /**
     * Field names lowercase only the first letter of the upper-case annotation string, while the
     * getters and setters keep it upper case.
     */
    @a_2
    @c_2(a = "CLASSID")
    private String cLASSID;
    @a_2
    @c_2(a = "SCHOOLID")
    private String sCHOOLID;
    @a_2
    @c_2(a = "SUBJECTID")
    private String sUBJECTID;
    @a_2
    @c_2(a = "SUBJECTNAME")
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
