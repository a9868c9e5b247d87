package com.obnonia.shikshya.model.onlineClass;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

/**
 * All three fields are Strings and null until set; accessor names keep the upper-case form of the
 * annotation strings.
 */
public class TeacherDetails {

    @a_2
    @c_2(a = "EMPID")
    private String eMPID;
    @a_2
    @c_2(a = "EMPNAME")
    private String eMPNAME;
    @a_2
    @c_2(a = "SCHOOLID")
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
