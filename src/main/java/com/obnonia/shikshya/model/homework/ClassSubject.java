package com.obnonia.shikshya.model.homework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassSubject {

    /**
     * The *ALLOW fields are Integer, not int, so a missing key gives null rather than 0. A value
     * that is not a number makes the whole parse fail with a JsonSyntaxException.
     */
    @SerializedName("CASALLOW")
    @Expose
    private Integer cASALLOW;
    @SerializedName("CLASSID")
    @Expose
    private String cLASSID;
    @SerializedName("CLASSNAME")
    @Expose
    private String cLASSNAME;
    /**
     * The FM* and PM* values are kept as String, so Gson accepts quoted and bare numbers alike.
     * Callers must parse them before any arithmetic and handle null or non-numeric text.
     */
    @SerializedName("FMCAS")
    @Expose
    private String fMCAS;
    @SerializedName("FMIA")
    @Expose
    private String fMIA;
    @SerializedName("FMOT")
    @Expose
    private String fMOT;
    @SerializedName("FMPR")
    @Expose
    private String fMPR;
    @SerializedName("FMTH")
    @Expose
    private String fMTH;
    @SerializedName("FMUT")
    @Expose
    private String fMUT;
    @SerializedName("IALLOW")
    @Expose
    private Integer iALLOW;
    @SerializedName("OTALLOW")
    @Expose
    private Integer oTALLOW;
    /**
     * The key is "PAllOW" with lowercase l's, and lookup is case-sensitive. A payload sending
     * "PALLOW" would leave this field null.
     */
    @SerializedName("PAllOW")
    @Expose
    private Integer pAllOW;
    @SerializedName("PMCAS")
    @Expose
    private String pMCAS;
    @SerializedName("PMIA")
    @Expose
    private String pMIA;
    @SerializedName("PMOT")
    @Expose
    private String pMOT;
    @SerializedName("PMPR")
    @Expose
    private String pMPR;
    @SerializedName("PMTH")
    @Expose
    private String pMTH;
    @SerializedName("PMUT")
    @Expose
    private String pMUT;
    /**
     * SCHOOLID, CLASSID and SUBJECTID are Strings even when the payload sends numbers. Compare
     * them with equals, not ==.
     */
    @SerializedName("SCHOOLID")
    @Expose
    private String sCHOOLID;
    /**
     * SUBJECTCRHOUR arrives as a String like the FM* and PM* values, so parse it before use.
     */
    @SerializedName("SUBJECTCRHOUR")
    @Expose
    private String sUBJECTCRHOUR;
    @SerializedName("SUBJECTID")
    @Expose
    private String sUBJECTID;
    @SerializedName("SUBJECTNAME")
    @Expose
    private String sUBJECTNAME;
    /**
     * Integer, so a missing status is null. Check for null before unboxing or comparing with ==.
     */
    @SerializedName("SUBJECTSTATUS")
    @Expose
    private Integer sUBJECTSTATUS;
    /**
     * Same mixed-case key form as PAllOW, so "UALLOW" in the payload would not match.
     */
    @SerializedName("UAllOW")
    @Expose
    private Integer uAllOW;

    /**
     * Returns null when CASALLOW was absent, and auto-unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getCASALLOW() {
        return cASALLOW;
    }

    /**
     * 
     * @param cASALLOW
     *     The CASALLOW
     */
    public void setCASALLOW(Integer cASALLOW) {
        this.cASALLOW = cASALLOW;
    }

    /**
     * 
     * @return
     *     The cLASSID
     */
    public String getCLASSID() {
        return cLASSID;
    }

    /**
     * 
     * @param cLASSID
     *     The CLASSID
     */
    public void setCLASSID(String cLASSID) {
        this.cLASSID = cLASSID;
    }

    /**
     * 
     * @return
     *     The cLASSNAME
     */
    public String getCLASSNAME() {
        return cLASSNAME;
    }

    /**
     * 
     * @param cLASSNAME
     *     The CLASSNAME
     */
    public void setCLASSNAME(String cLASSNAME) {
        this.cLASSNAME = cLASSNAME;
    }

    /**
     * 
     * @return
     *     The fMCAS
     */
    public String getFMCAS() {
        return fMCAS;
    }

    /**
     * 
     * @param fMCAS
     *     The FMCAS
     */
    public void setFMCAS(String fMCAS) {
        this.fMCAS = fMCAS;
    }

    /**
     * 
     * @return
     *     The fMIA
     */
    public String getFMIA() {
        return fMIA;
    }

    /**
     * 
     * @param fMIA
     *     The FMIA
     */
    public void setFMIA(String fMIA) {
        this.fMIA = fMIA;
    }

    /**
     * 
     * @return
     *     The fMOT
     */
    public String getFMOT() {
        return fMOT;
    }

    /**
     * 
     * @param fMOT
     *     The FMOT
     */
    public void setFMOT(String fMOT) {
        this.fMOT = fMOT;
    }

    /**
     * 
     * @return
     *     The fMPR
     */
    public String getFMPR() {
        return fMPR;
    }

    /**
     * 
     * @param fMPR
     *     The FMPR
     */
    public void setFMPR(String fMPR) {
        this.fMPR = fMPR;
    }

    /**
     * 
     * @return
     *     The fMTH
     */
    public String getFMTH() {
        return fMTH;
    }

    /**
     * 
     * @param fMTH
     *     The FMTH
     */
    public void setFMTH(String fMTH) {
        this.fMTH = fMTH;
    }

    /**
     * 
     * @return
     *     The fMUT
     */
    public String getFMUT() {
        return fMUT;
    }

    /**
     * 
     * @param fMUT
     *     The FMUT
     */
    public void setFMUT(String fMUT) {
        this.fMUT = fMUT;
    }

    /**
     * 
     * @return
     *     The iALLOW
     */
    public Integer getIALLOW() {
        return iALLOW;
    }

    /**
     * 
     * @param iALLOW
     *     The IALLOW
     */
    public void setIALLOW(Integer iALLOW) {
        this.iALLOW = iALLOW;
    }

    /**
     * 
     * @return
     *     The oTALLOW
     */
    public Integer getOTALLOW() {
        return oTALLOW;
    }

    /**
     * 
     * @param oTALLOW
     *     The OTALLOW
     */
    public void setOTALLOW(Integer oTALLOW) {
        this.oTALLOW = oTALLOW;
    }

    /**
     * 
     * @return
     *     The pAllOW
     */
    public Integer getPAllOW() {
        return pAllOW;
    }

    /**
     * 
     * @param pAllOW
     *     The PAllOW
     */
    public void setPAllOW(Integer pAllOW) {
        this.pAllOW = pAllOW;
    }

    /**
     * 
     * @return
     *     The pMCAS
     */
    public String getPMCAS() {
        return pMCAS;
    }

    /**
     * 
     * @param pMCAS
     *     The PMCAS
     */
    public void setPMCAS(String pMCAS) {
        this.pMCAS = pMCAS;
    }

    /**
     * 
     * @return
     *     The pMIA
     */
    public String getPMIA() {
        return pMIA;
    }

    /**
     * 
     * @param pMIA
     *     The PMIA
     */
    public void setPMIA(String pMIA) {
        this.pMIA = pMIA;
    }

    /**
     * 
     * @return
     *     The pMOT
     */
    public String getPMOT() {
        return pMOT;
    }

    /**
     * 
     * @param pMOT
     *     The PMOT
     */
    public void setPMOT(String pMOT) {
        this.pMOT = pMOT;
    }

    /**
     * 
     * @return
     *     The pMPR
     */
    public String getPMPR() {
        return pMPR;
    }

    /**
     * 
     * @param pMPR
     *     The PMPR
     */
    public void setPMPR(String pMPR) {
        this.pMPR = pMPR;
    }

    /**
     * 
     * @return
     *     The pMTH
     */
    public String getPMTH() {
        return pMTH;
    }

    /**
     * 
     * @param pMTH
     *     The PMTH
     */
    public void setPMTH(String pMTH) {
        this.pMTH = pMTH;
    }

    /**
     * 
     * @return
     *     The pMUT
     */
    public String getPMUT() {
        return pMUT;
    }

    /**
     * 
     * @param pMUT
     *     The PMUT
     */
    public void setPMUT(String pMUT) {
        this.pMUT = pMUT;
    }

    /**
     * 
     * @return
     *     The sCHOOLID
     */
    public String getSCHOOLID() {
        return sCHOOLID;
    }

    /**
     * 
     * @param sCHOOLID
     *     The SCHOOLID
     */
    public void setSCHOOLID(String sCHOOLID) {
        this.sCHOOLID = sCHOOLID;
    }

    /**
     * 
     * @return
     *     The sUBJECTCRHOUR
     */
    public String getSUBJECTCRHOUR() {
        return sUBJECTCRHOUR;
    }

    /**
     * 
     * @param sUBJECTCRHOUR
     *     The SUBJECTCRHOUR
     */
    public void setSUBJECTCRHOUR(String sUBJECTCRHOUR) {
        this.sUBJECTCRHOUR = sUBJECTCRHOUR;
    }

    /**
     * 
     * @return
     *     The sUBJECTID
     */
    public String getSUBJECTID() {
        return sUBJECTID;
    }

    /**
     * 
     * @param sUBJECTID
     *     The SUBJECTID
     */
    public void setSUBJECTID(String sUBJECTID) {
        this.sUBJECTID = sUBJECTID;
    }

    /**
     * 
     * @return
     *     The sUBJECTNAME
     */
    public String getSUBJECTNAME() {
        return sUBJECTNAME;
    }

    /**
     * 
     * @param sUBJECTNAME
     *     The SUBJECTNAME
     */
    public void setSUBJECTNAME(String sUBJECTNAME) {
        this.sUBJECTNAME = sUBJECTNAME;
    }

    /**
     * 
     * @return
     *     The sUBJECTSTATUS
     */
    public Integer getSUBJECTSTATUS() {
        return sUBJECTSTATUS;
    }

    /**
     * 
     * @param sUBJECTSTATUS
     *     The SUBJECTSTATUS
     */
    public void setSUBJECTSTATUS(Integer sUBJECTSTATUS) {
        this.sUBJECTSTATUS = sUBJECTSTATUS;
    }

    /**
     * 
     * @return
     *     The uAllOW
     */
    public Integer getUAllOW() {
        return uAllOW;
    }

    /**
     * 
     * @param uAllOW
     *     The UAllOW
     */
    public void setUAllOW(Integer uAllOW) {
        this.uAllOW = uAllOW;
    }

}
