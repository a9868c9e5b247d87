/*
 * Holds one scheduled exam paper from the routine's "subjects" array as Gson parses it: fiscal
 * year, exam name, subject name, a date and a time. The date and time stay as unparsed strings, so
 * any ordering or comparison must parse them first.
 */
package com.obnonia.shikshya.model.exam.examResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subject {

    @SerializedName("FISCALYEAR")
    @Expose
    private String fiscalYear;
    @SerializedName("EXAMNAME")
    @Expose
    private String examName;
    @SerializedName("SUBJECTNAME")
    @Expose
    private String subjectName;
    /**
     * Kept as the raw "NDATE" string; its accessors are named getnDate and setnDate.
     */
    @SerializedName("NDATE")
    @Expose
    private String nDate;
    /**
     * The field is named time although the key is "STIME"; only the annotation string controls the
     * binding.
     */
    @SerializedName("STIME")
    @Expose
    private String time;

    public String getExamName() {
        return examName;
    }

    public String getFiscalYear() {
        return fiscalYear;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTime() {
        return time;
    }

    public String getnDate() {
        return nDate;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setFiscalYear(String fiscalYear) {
        this.fiscalYear = fiscalYear;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setnDate(String nDate) {
        this.nDate = nDate;
    }

}
