/*
 * Receives one subject's marks from the exam JSON through Gson. Gson maps each upper-case key,
 * such as "SUBNAME" or "STOM", onto the field named in its @SerializedName. Renaming a Java field
 * is harmless, but changing an annotation string breaks the mapping. Every value arrives as a
 * String, numbers included.
 */
package com.obnonia.shikshya.model.exam.examResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mark {

    @SerializedName("SCHOOLID")
    @Expose
    private String schoolId;
    @SerializedName("REGNO")
    @Expose
    private String regNo;
    @SerializedName("STDEXAMID")
    @Expose
    private String stdExamId;
    @SerializedName("SUBNAME")
    @Expose
    private String subject;
    /**
     * The field and its accessors keep the name sTOM, which gives getsTOM and setsTOM.
     */
    @SerializedName("STOM")
    @Expose
    private String sTOM;
    @SerializedName("STGRADE")
    @Expose
    private String stGrade;

    public Mark() {
    }

    /**
     * Copies the six values in the same order as the fields are declared, with no checks.
     */
    public Mark(String schoolId, String regNo, String stdExamId, String subject, String sTOM, String stGrade) {
        this.schoolId = schoolId;
        this.regNo = regNo;
        this.stdExamId = stdExamId;
        this.subject = subject;
        this.sTOM = sTOM;
        this.stGrade = stGrade;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getStdExamId() {
        return stdExamId;
    }

    public String getStGrade() {
        return stGrade;
    }

    public String getSubject() {
        return subject;
    }

    public String getsTOM() {
        return sTOM;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setStdExamId(String stdExamId) {
        this.stdExamId = stdExamId;
    }

    public void setStGrade(String stGrade) {
        this.stGrade = stGrade;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setsTOM(String sTOM) {
        this.sTOM = sTOM;
    }
}
