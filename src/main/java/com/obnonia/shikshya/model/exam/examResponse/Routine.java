/*
 * Holds the exam "routine" object from the JSON: a year string, a terminal string and the list of
 * scheduled Subject entries.
 */
package com.obnonia.shikshya.model.exam.examResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Routine {

    /**
     * The key is "Year" with a capital Y, while "terminal" is lower case; Gson matches keys
     * case-sensitively, so both must stay as written.
     */
    @SerializedName("Year")
    @Expose
    private String year;
    @SerializedName("terminal")
    @Expose
    private String terminal;
    /**
     * This stays null when the JSON has no "subjects" key.
     */
    @SerializedName("subjects")
    @Expose
    private List<Subject> subjects = null;

    public List<Subject> getSubjects() {
        return subjects;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getYear() {
        return year;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
