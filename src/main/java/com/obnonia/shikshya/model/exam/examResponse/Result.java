/*
 * Holds one student's exam result, parsed by Gson from an element of the "result" array:
 * identifiers, class, roll number, attendance, GPA, percentage, rank, total, remarks and result,
 * together with a nested SectionDetails object and the list of per-subject Mark entries. Each
 * field is bound by the JSON key in its @SerializedName, not by its Java name, so odd spellings
 * such as the field yaerId and the key STREMAKRS must stay as they are. Values that look numeric,
 * such as GPA and percentage, arrive as strings; only id, stExamFlg and yaerId are Integer.
 */
package com.obnonia.shikshya.model.exam.examResponse;

import com.obnonia.shikshya.model.onlineClass.SectionDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    /**
     * This is a boxed Integer rather than an int, so a missing or null "ID" leaves it null, and
     * unboxing it into an int then throws NullPointerException.
     */
    @SerializedName("ID")
    @Expose
    private Integer id;
    @SerializedName("REGNO")
    @Expose
    private String regNo;
    @SerializedName("SCHOOLID")
    @Expose
    private String schoolId;
    @SerializedName("STATT")
    @Expose
    private String stAtt;
    @SerializedName("STCLASS")
    @Expose
    private String stClass;
    @SerializedName("STCLASSID")
    @Expose
    private String stClassId;
    /**
     * Boxed like id, so it is null when "STEXAMFLG" is absent, and copying it into an int needs a
     * null check first.
     */
    @SerializedName("STEXAMFLG")
    @Expose
    private Integer stExamFlg;
    @SerializedName("STGPA")
    @Expose
    private String stGPA;
    @SerializedName("STPERCENTAGE")
    @Expose
    private String stPercentage;
    /**
     * The key is spelled STREMAKRS to match the JSON; correcting the spelling here would leave
     * stRemarks null.
     */
    @SerializedName("STREMAKRS")
    @Expose
    private String stRemarks;
    @SerializedName("STRESULT")
    @Expose
    private String stResult;
    @SerializedName("STROLLNO")
    @Expose
    private String stRollNo;
    @SerializedName("STDDIVGRADE")
    @Expose
    private String stdDivGrade;
    @SerializedName("STDEXAM")
    @Expose
    private String stdExam;
    @SerializedName("STDEXAMID")
    @Expose
    private String stdExamId;
    @SerializedName("STDNAME")
    @Expose
    private String stdName;
    @SerializedName("STDRANK")
    @Expose
    private String stdRank;
    @SerializedName("STDTOTALOM")
    @Expose
    private String stdTotalOm;
    /**
     * The field name is spelled yaerId, but the key "YEARID" decides the binding; the accessors
     * carry the same spelling, getYaerId and setYaerId.
     */
    @SerializedName("YEARID")
    @Expose
    private Integer yaerId;
    /**
     * This stays null unless Gson finds a "marks" array; an empty array gives an empty list
     * instead.
     */
    @SerializedName("marks")
    @Expose
    private List<Mark> marks = null;
    /**
     * Gson parses the "section" object using the field mapping of SectionDetails.
     */
    @SerializedName("section")
    @Expose
    private SectionDetails stSection;
    @SerializedName("EXAMYEAR")
    @Expose
    private String examYear;
    /**
     * Typed Object, so Gson picks the runtime type from the JSON value: a string becomes a String,
     * a number a Double, an object a map, and JSON null stays null. Callers must check the type
     * before casting.
     */
    @SerializedName("created_at")
    @Expose
    private Object createdAt;
    @SerializedName("updated_at")
    @Expose
    private Object updatedAt;

    public Object getCreatedAt() {
        return createdAt;
    }

    public String getExamYear() {
        return examYear;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the list held in the field, not a copy, so changes made through it alter this
     * Result.
     */
    public List<Mark> getMarks() {
        return marks;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getStAtt() {
        return stAtt;
    }

    public String getStClass() {
        return stClass;
    }

    public String getStClassId() {
        return stClassId;
    }

    public Integer getStExamFlg() {
        return stExamFlg;
    }

    public String getStGPA() {
        return stGPA;
    }

    public String getStPercentage() {
        return stPercentage;
    }

    public String getStRemarks() {
        return stRemarks;
    }

    public String getStResult() {
        return stResult;
    }

    public String getStRollNo() {
        return stRollNo;
    }

    public SectionDetails getStSection() {
        return stSection;
    }

    public String getStdDivGrade() {
        return stdDivGrade;
    }

    public String getStdExam() {
        return stdExam;
    }

    public String getStdExamId() {
        return stdExamId;
    }

    public String getStdName() {
        return stdName;
    }

    public String getStdRank() {
        return stdRank;
    }

    public String getStdTotalOm() {
        return stdTotalOm;
    }

    public Object getUpdatedAt() {
        return updatedAt;
    }

    public Integer getYaerId() {
        return yaerId;
    }

    public void setCreatedAt(Object createdAt) {
        this.createdAt = createdAt;
    }

    public void setExamYear(String examYear) {
        this.examYear = examYear;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMarks(List<Mark> marks) {
        this.marks = marks;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setStAtt(String stAtt) {
        this.stAtt = stAtt;
    }

    public void setStClass(String stClass) {
        this.stClass = stClass;
    }

    public void setStClassId(String stClassId) {
        this.stClassId = stClassId;
    }

    public void setStExamFlg(Integer stExamFlg) {
        this.stExamFlg = stExamFlg;
    }

    public void setStGPA(String stGPA) {
        this.stGPA = stGPA;
    }

    public void setStPercentage(String stPercentage) {
        this.stPercentage = stPercentage;
    }

    public void setStRemarks(String stRemarks) {
        this.stRemarks = stRemarks;
    }

    public void setStResult(String stResult) {
        this.stResult = stResult;
    }

    public void setStRollNo(String stRollNo) {
        this.stRollNo = stRollNo;
    }

    public void setStSection(SectionDetails stSection) {
        this.stSection = stSection;
    }

    public void setStdDivGrade(String stdDivGrade) {
        this.stdDivGrade = stdDivGrade;
    }

    public void setStdExam(String stdExam) {
        this.stdExam = stdExam;
    }

    public void setStdExamId(String stdExamId) {
        this.stdExamId = stdExamId;
    }

    public void setStdName(String stdName) {
        this.stdName = stdName;
    }

    public void setStdRank(String stdRank) {
        this.stdRank = stdRank;
    }

    public void setStdTotalOm(String stdTotalOm) {
        this.stdTotalOm = stdTotalOm;
    }

    public void setUpdatedAt(Object updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setYaerId(Integer yaerId) {
        this.yaerId = yaerId;
    }
}
