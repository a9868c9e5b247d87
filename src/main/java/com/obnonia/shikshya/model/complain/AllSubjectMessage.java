/*
 * Holds one record from a JSON response, with each field filled by Gson from the key named in its
 * @SerializedName, so a Java name can differ from its key, as "subject_id" lands in subjectId.
 * Gson creates it through the no-argument constructor and sets fields by reflection; the
 * twenty-argument constructor serves code that builds one directly. Elements of the "message" list
 * in RecentMessageResponce are of this type. Every field is a String or an Integer, so a key
 * absent from the JSON leaves null rather than a default, and the accessors only read or write
 * their field.
 */
package com.obnonia.shikshya.model.complain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllSubjectMessage {
    @SerializedName("SUBJECTNAME")
    @Expose
    private String sUBJECTNAME;
    @SerializedName("PHOTOPATH")
    @Expose
    private String pHOTOPATH;
    @SerializedName("EMPNAME")
    @Expose
    private String eMPNAME;
    /**
     * Integer rather than int, so a missing or null "ID" stays null and any caller that unboxes it
     * must check first.
     */
    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("schoolid")
    @Expose
    private String schoolid;
    @SerializedName("regno")
    @Expose
    private String regno;
    @SerializedName("classid")
    @Expose
    private String classid;
    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("EMPID")
    @Expose
    private String eMPID;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("reply_id")
    @Expose
    private String replyId;
    @SerializedName("msg_creater")
    @Expose
    private String msgCreater;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * "created_at" and the later "createdat" are separate keys held in separate fields, so a
     * response may fill either, both or neither.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Filled only from the key "createdat" without an underscore; getCreatedAt and getCreatedat
     * read different fields.
     */
    @SerializedName("createdat")
    @Expose
    private String createdat;
    /**
     * "STName" is mixed case, unlike the other ST keys, and must match the JSON exactly or this
     * field stays null.
     */
    @SerializedName("STName")
    @Expose
    private String sTName;
    @SerializedName("STSECTION")
    @Expose
    private String sTSECTION;
    @SerializedName("STCLASS")
    @Expose
    private String sTCLASS;
    @SerializedName("STPPHOTO")
    @Expose
    private String sTPPHOTO;

    /**
     * Gson uses this before setting fields by reflection, so every field starts null.
     */
    public AllSubjectMessage() {
    }

    /**
     *
     * @param replyId
     * @param createdAt
     * @param sUBJECTNAME
     * @param eMPID
     * @param subjectId
     * @param eMPNAME
     * @param classid
     * @param iD
     * @param schoolid
     * @param sTSECTION
     * @param msgCreater
     * @param updatedAt
     * @param status
     * @param message
     * @param sTName
     * @param sTCLASS
     * @param pHOTOPATH
     * @param createdat
     * @param regno
     * @param sTPPHOTO
     */
    public AllSubjectMessage(String sUBJECTNAME, String pHOTOPATH, String eMPNAME, Integer iD, String schoolid, String regno, String classid, String subjectId, String eMPID, String message, String replyId, String msgCreater, String status, String createdAt, String updatedAt, String createdat, String sTName, String sTSECTION, String sTCLASS, String sTPPHOTO) {
        super();
        // Arguments are assigned in parameter order, and all but iD are Strings, so swapping two
        // at a call site still compiles; callers must keep this exact order.
        this.sUBJECTNAME = sUBJECTNAME;
        this.pHOTOPATH = pHOTOPATH;
        this.eMPNAME = eMPNAME;
        this.iD = iD;
        this.schoolid = schoolid;
        this.regno = regno;
        this.classid = classid;
        this.subjectId = subjectId;
        this.eMPID = eMPID;
        this.message = message;
        this.replyId = replyId;
        this.msgCreater = msgCreater;
        this.status = status;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.createdat = createdat;
        this.sTName = sTName;
        this.sTSECTION = sTSECTION;
        this.sTCLASS = sTCLASS;
        this.sTPPHOTO = sTPPHOTO;
    }

    /**
     *
     * @return
     * The classid
     */

    public String getClassid() {
        return classid;
    }

    /**
     *
     * @param classid
     * The classid
     */

    public void setClassid(String classid) {
        this.classid = classid;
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

    /**
     *
     * @return
     * The createdat
     */

    public String getCreatedat() {
        // Reads the "createdat" field, not "created_at"; see getCreatedAt.
        return createdat;
    }

    /**
     *
     * @param createdat
     * The createdat
     */

    public void setCreatedat(String createdat) {
        this.createdat = createdat;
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
     * The iD
     */
    public Integer getID() {
        // Returns the boxed value as stored; unboxing a null result throws NullPointerException.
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
     * The accessors from here down read or write their field with no checks, so a null or empty
     * string is stored and returned unchanged.
     */
    public String getSUBJECTNAME() {
        return sUBJECTNAME;
    }

    public void setSUBJECTNAME(String sUBJECTNAME) {
        this.sUBJECTNAME = sUBJECTNAME;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getRegno() {
        return regno;
    }

    public void setRegno(String regno) {
        this.regno = regno;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getMsgCreater() {
        return msgCreater;
    }

    public void setMsgCreater(String msgCreater) {
        this.msgCreater = msgCreater;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getSTSECTION() {
        return sTSECTION;
    }

    public void setSTSECTION(String sTSECTION) {
        this.sTSECTION = sTSECTION;
    }

    public String getSTCLASS() {
        return sTCLASS;
    }

    public void setSTCLASS(String sTCLASS) {
        this.sTCLASS = sTCLASS;
    }

    public String getSTName() {
        return sTName;
    }

    public void setSTName(String sTName) {
        this.sTName = sTName;
    }

    public String getPHOTOPATH() {
        return pHOTOPATH;
    }

    public void setPHOTOPATH(String pHOTOPATH) {
        this.pHOTOPATH = pHOTOPATH;
    }

    /**
     * Returns the value from the key "STPPHOTO", which is held apart from "PHOTOPATH" returned by
     * getPHOTOPATH.
     */
    public String getSTPPHOTO() {
        return sTPPHOTO;
    }

    public void setSTPPHOTO(String sTPPHOTO) {
        this.sTPPHOTO = sTPPHOTO;
    }
}
