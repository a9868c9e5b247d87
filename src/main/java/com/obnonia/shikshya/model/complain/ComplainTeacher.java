package com.obnonia.shikshya.model.complain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "teacher" object in ComplainSubjectResponce. Keys are upper case except
 * "updated_at" and "created_at". Gson matching is case-sensitive, so the annotation strings must
 * be kept exactly.
 */
public class ComplainTeacher {
    /**
     * Dates arrive as raw Strings, with DOB and ENROLL each split across two separate keys (the N
     * and E variants). No parsing or cross-checking between a pair happens here.
     */
    @SerializedName("DOBNDATE")
    @Expose
    private String dOBNDATE;
    @SerializedName("DOBEDATE")
    @Expose
    private String dOBEDATE;
    @SerializedName("ENROLLNDATE")
    @Expose
    private String eNROLLNDATE;
    @SerializedName("ENROLLEDATE")
    @Expose
    private String eNROLLEDATE;
    @SerializedName("DESIGNATION")
    @Expose
    private String dESIGNATION;
    @SerializedName("EMAIL")
    @Expose
    private String eMAIL;
    /**
     * MOBILENO is a String, so leading zeros and symbols survive parsing. Turning it into a number
     * would drop them.
     */
    @SerializedName("MOBILENO")
    @Expose
    private String mOBILENO;
    /**
     * The key "EMPADDTESS" and the accessors get/setEMPADDTESS follow the server's spelling.
     * Changing the annotation string stops the field from being filled.
     */
    @SerializedName("EMPADDTESS")
    @Expose
    private String eMPADDTESS;
    /**
     * GENDER, ID and STATUS are Integers and stay null when the key is absent, so unboxing them
     * throws NullPointerException. No mapping of GENDER codes to labels is done here.
     */
    @SerializedName("GENDER")
    @Expose
    private Integer gENDER;
    @SerializedName("DEGID")
    @Expose
    private String dEGID;
    @SerializedName("EMPNAME")
    @Expose
    private String eMPNAME;
    /**
     * EMPID is a String and is separate from emp_id in ComplainSubjectResponce. Nothing here keeps
     * the two equal.
     */
    @SerializedName("EMPID")
    @Expose
    private String eMPID;
    @SerializedName("SCHOOLID")
    @Expose
    private String sCHOOLID;
    /**
     * PHOTOPATH is stored as given, and no base address or path joining happens in this class.
     */
    @SerializedName("PHOTOPATH")
    @Expose
    private String pHOTOPATH;
    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("STATUS")
    @Expose
    private Integer sTATUS;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * Gson builds the object through this no-arg constructor, so every field starts null.
     */
    public ComplainTeacher() {
    }

    /**
     *
     * @return
     * The dOBNDATE
     */
    public String getDOBNDATE() {
        return dOBNDATE;
    }

    /**
     *
     * @param dOBNDATE
     * The DOBNDATE
     */
    public void setDOBNDATE(String dOBNDATE) {
        this.dOBNDATE = dOBNDATE;
    }

    /**
     *
     * @return
     * The dOBEDATE
     */
    public String getDOBEDATE() {
        return dOBEDATE;
    }

    /**
     *
     * @param dOBEDATE
     * The DOBEDATE
     */
    public void setDOBEDATE(String dOBEDATE) {
        this.dOBEDATE = dOBEDATE;
    }

    /**
     *
     * @return
     * The eNROLLNDATE
     */
    public String getENROLLNDATE() {
        return eNROLLNDATE;
    }

    /**
     *
     * @param eNROLLNDATE
     * The ENROLLNDATE
     */
    public void setENROLLNDATE(String eNROLLNDATE) {
        this.eNROLLNDATE = eNROLLNDATE;
    }

    /**
     *
     * @return
     * The eNROLLEDATE
     */
    public String getENROLLEDATE() {
        return eNROLLEDATE;
    }

    /**
     *
     * @param eNROLLEDATE
     * The ENROLLEDATE
     */
    public void setENROLLEDATE(String eNROLLEDATE) {
        this.eNROLLEDATE = eNROLLEDATE;
    }

    /**
     *
     * @return
     * The dESIGNATION
     */
    public String getDESIGNATION() {
        return dESIGNATION;
    }

    /**
     *
     * @param dESIGNATION
     * The DESIGNATION
     */
    public void setDESIGNATION(String dESIGNATION) {
        this.dESIGNATION = dESIGNATION;
    }

    /**
     *
     * @return
     * The eMAIL
     */
    public String getEMAIL() {
        return eMAIL;
    }

    /**
     *
     * @param eMAIL
     * The EMAIL
     */
    public void setEMAIL(String eMAIL) {
        this.eMAIL = eMAIL;
    }

    /**
     *
     * @return
     * The mOBILENO
     */
    public String getMOBILENO() {
        return mOBILENO;
    }

    /**
     *
     * @param mOBILENO
     * The MOBILENO
     */
    public void setMOBILENO(String mOBILENO) {
        this.mOBILENO = mOBILENO;
    }

    /**
     *
     * @return
     * The eMPADDTESS
     */
    public String getEMPADDTESS() {
        return eMPADDTESS;
    }

    /**
     *
     * @param eMPADDTESS
     * The EMPADDTESS
     */
    public void setEMPADDTESS(String eMPADDTESS) {
        this.eMPADDTESS = eMPADDTESS;
    }

    /**
     *
     * @return
     * The gENDER
     */
    public Integer getGENDER() {
        return gENDER;
    }

    /**
     *
     * @param gENDER
     * The GENDER
     */
    public void setGENDER(Integer gENDER) {
        this.gENDER = gENDER;
    }

    /**
     *
     * @return
     * The dEGID
     */
    public String getDEGID() {
        return dEGID;
    }

    /**
     *
     * @param dEGID
     * The DEGID
     */
    public void setDEGID(String dEGID) {
        this.dEGID = dEGID;
    }

    /**
     *
     * @return
     * The eMPNAME
     */
    public String getEMPNAME() {
        return eMPNAME;
    }

    /**
     *
     * @param eMPNAME
     * The EMPNAME
     */
    public void setEMPNAME(String eMPNAME) {
        this.eMPNAME = eMPNAME;
    }

    /**
     *
     * @return
     * The eMPID
     */
    public String getEMPID() {
        return eMPID;
    }

    /**
     *
     * @param eMPID
     * The EMPID
     */
    public void setEMPID(String eMPID) {
        this.eMPID = eMPID;
    }

    /**
     *
     * @return
     * The sCHOOLID
     */
    public String getSCHOOLID() {
        return sCHOOLID;
    }

    /**
     *
     * @param sCHOOLID
     * The SCHOOLID
     */
    public void setSCHOOLID(String sCHOOLID) {
        this.sCHOOLID = sCHOOLID;
    }

    /**
     *
     * @return
     * The pHOTOPATH
     */
    public String getPHOTOPATH() {
        return pHOTOPATH;
    }

    /**
     *
     * @param pHOTOPATH
     * The PHOTOPATH
     */
    public void setPHOTOPATH(String pHOTOPATH) {
        this.pHOTOPATH = pHOTOPATH;
    }

    /**
     *
     * @return
     * The iD
     */
    public Integer getID() {
        return iD;
    }

    /**
     *
     * @param iD
     * The ID
     */
    public void setID(Integer iD) {
        this.iD = iD;
    }

    /**
     *
     * @return
     * The sTATUS
     */
    public Integer getSTATUS() {
        return sTATUS;
    }

    /**
     *
     * @param sTATUS
     * The STATUS
     */
    public void setSTATUS(Integer sTATUS) {
        this.sTATUS = sTATUS;
    }

    /**
     *
     * @return
     * The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     *
     * @param updatedAt
     * The updated_at
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     *
     * @return
     * The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     *
     * @param createdAt
     * The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

}
