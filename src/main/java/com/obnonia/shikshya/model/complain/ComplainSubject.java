/*
 * Holds one JSON object whose upper-case keys are named in each @SerializedName, and Gson builds
 * it through the implicit no-argument constructor. Values come in two kinds: Strings for names,
 * ids and the PM and FM groups, and Integer for SUBJECTSTATUS and the five ALLOW fields. An
 * Integer field accepts a JSON number or a numeric string, while anything else makes Gson throw
 * JsonSyntaxException. ComplainSubjectResponce carries one of these under its "class_subject" key.
 * There is no constructor that takes arguments, so code that builds one by hand must use the
 * setters.
 */
package com.obnonia.shikshya.model.complain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplainSubject {
    @SerializedName("SUBJECTNAME")
    @Expose
    private String sUBJECTNAME;
    @SerializedName("SUBJECTCRHOUR")
    @Expose
    private String sUBJECTCRHOUR;
    /**
     * Integer, so a missing key leaves null and unboxing it throws NullPointerException.
     */
    @SerializedName("SUBJECTSTATUS")
    @Expose
    private Integer sUBJECTSTATUS;
    @SerializedName("SUBJECTID")
    @Expose
    private String sUBJECTID;
    /**
     * The key "UAllOW" mixes case, as does "PAllOW" below, so JSON that sends "UALLOW" leaves this
     * field null; the getter and setter keep the same spelling.
     */
    @SerializedName("UAllOW")
    @Expose
    private Integer uAllOW;
    @SerializedName("IALLOW")
    @Expose
    private Integer iALLOW;
    @SerializedName("CASALLOW")
    @Expose
    private Integer cASALLOW;
    @SerializedName("PAllOW")
    @Expose
    private Integer pAllOW;
    @SerializedName("OTALLOW")
    @Expose
    private Integer oTALLOW;
    @SerializedName("CLASSID")
    @Expose
    private String cLASSID;
    /**
     * The six PM keys and the six FM keys that follow pair up by suffix (UT, CAS, IA, PR, TH, OT);
     * all are stored as Strings, so any arithmetic on them needs parsing first.
     */
    @SerializedName("PMUT")
    @Expose
    private String pMUT;
    @SerializedName("PMCAS")
    @Expose
    private String pMCAS;
    @SerializedName("PMIA")
    @Expose
    private String pMIA;
    @SerializedName("PMPR")
    @Expose
    private String pMPR;
    @SerializedName("PMTH")
    @Expose
    private String pMTH;
    @SerializedName("PMOT")
    @Expose
    private String pMOT;
    @SerializedName("FMUT")
    @Expose
    private String fMUT;
    @SerializedName("FMCAS")
    @Expose
    private String fMCAS;
    @SerializedName("FMIA")
    @Expose
    private String fMIA;
    @SerializedName("FMPR")
    @Expose
    private String fMPR;
    @SerializedName("FMTH")
    @Expose
    private String fMTH;
    @SerializedName("FMOT")
    @Expose
    private String fMOT;
    /**
     * "SCHOOLID" is upper case here, while AllSubjectMessage reads "schoolid", so the key's casing
     * differs between these two records.
     */
    @SerializedName("SCHOOLID")
    @Expose
    private String sCHOOLID;
    @SerializedName("CLASSNAME")
    @Expose
    private String cLASSNAME;

    /**
     * Accessors run alphabetically rather than in field order, and each only returns or assigns
     * its field without checking.
     */
    public Integer getCASALLOW() {
        return cASALLOW;
    }

    public void setCASALLOW(Integer cASALLOW) {
        this.cASALLOW = cASALLOW;
    }

    public String getCLASSID() {
        return cLASSID;
    }

    public void setCLASSID(String cLASSID) {
        this.cLASSID = cLASSID;
    }

    public String getCLASSNAME() {
        return cLASSNAME;
    }

    public void setCLASSNAME(String cLASSNAME) {
        this.cLASSNAME = cLASSNAME;
    }

    public String getFMCAS() {
        return fMCAS;
    }

    public void setFMCAS(String fMCAS) {
        this.fMCAS = fMCAS;
    }

    public String getFMIA() {
        return fMIA;
    }

    public void setFMIA(String fMIA) {
        this.fMIA = fMIA;
    }

    public String getFMOT() {
        return fMOT;
    }

    public void setFMOT(String fMOT) {
        this.fMOT = fMOT;
    }

    public String getFMPR() {
        return fMPR;
    }

    public void setFMPR(String fMPR) {
        this.fMPR = fMPR;
    }

    public String getFMTH() {
        return fMTH;
    }

    public void setFMTH(String fMTH) {
        this.fMTH = fMTH;
    }

    public String getFMUT() {
        return fMUT;
    }

    public void setFMUT(String fMUT) {
        this.fMUT = fMUT;
    }

    public Integer getIALLOW() {
        return iALLOW;
    }

    public void setIALLOW(Integer iALLOW) {
        this.iALLOW = iALLOW;
    }

    public Integer getOTALLOW() {
        return oTALLOW;
    }

    public void setOTALLOW(Integer oTALLOW) {
        this.oTALLOW = oTALLOW;
    }

    /**
     * Spelled getPAllOW with a lower-case "ll" to match the field and the key "PAllOW".
     */
    public Integer getPAllOW() {
        return pAllOW;
    }

    public void setPAllOW(Integer pAllOW) {
        this.pAllOW = pAllOW;
    }

    public String getPMCAS() {
        return pMCAS;
    }

    public void setPMCAS(String pMCAS) {
        this.pMCAS = pMCAS;
    }

    public String getPMIA() {
        return pMIA;
    }

    public void setPMIA(String pMIA) {
        this.pMIA = pMIA;
    }

    public String getPMOT() {
        return pMOT;
    }

    public void setPMOT(String pMOT) {
        this.pMOT = pMOT;
    }

    public String getPMPR() {
        return pMPR;
    }

    public void setPMPR(String pMPR) {
        this.pMPR = pMPR;
    }

    public String getPMTH() {
        return pMTH;
    }

    public void setPMTH(String pMTH) {
        this.pMTH = pMTH;
    }

    public String getPMUT() {
        return pMUT;
    }

    public void setPMUT(String pMUT) {
        this.pMUT = pMUT;
    }

    public String getSCHOOLID() {
        return sCHOOLID;
    }

    public void setSCHOOLID(String sCHOOLID) {
        this.sCHOOLID = sCHOOLID;
    }

    public String getSUBJECTCRHOUR() {
        return sUBJECTCRHOUR;
    }

    public void setSUBJECTCRHOUR(String sUBJECTCRHOUR) {
        this.sUBJECTCRHOUR = sUBJECTCRHOUR;
    }

    public String getSUBJECTID() {
        return sUBJECTID;
    }

    public void setSUBJECTID(String sUBJECTID) {
        this.sUBJECTID = sUBJECTID;
    }

    public String getSUBJECTNAME() {
        return sUBJECTNAME;
    }

    public void setSUBJECTNAME(String sUBJECTNAME) {
        this.sUBJECTNAME = sUBJECTNAME;
    }

    /**
     * Returns null when "SUBJECTSTATUS" was absent from the JSON.
     */
    public Integer getSUBJECTSTATUS() {
        return sUBJECTSTATUS;
    }

    public void setSUBJECTSTATUS(Integer sUBJECTSTATUS) {
        this.sUBJECTSTATUS = sUBJECTSTATUS;
    }

    /**
     * Spelled with a lower-case "ll", matching the key "UAllOW".
     */
    public Integer getUAllOW() {
        return uAllOW;
    }

    public void setUAllOW(Integer uAllOW) {
        this.uAllOW = uAllOW;
    }
}
