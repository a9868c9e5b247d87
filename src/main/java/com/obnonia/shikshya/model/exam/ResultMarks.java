/*
 * Stores one subject line of an exam result per ORMLite row: a subject name, its grade and its
 * marks, all as strings, plus an int rId.
 */
package com.obnonia.shikshya.model.exam;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ResultMarks {

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * A plain int column with no foreign-key setting, so ORMLite enforces no link to another
     * table. Lines that share an rId value are told apart only by their own generated id.
     */
    @DatabaseField
    int rId;
    @DatabaseField
    String subject;
    @DatabaseField
    String grade;
    @DatabaseField
    String marks;

    public ResultMarks() {
    }

    /**
     * Copies all five values as given; marks and grade stay as unvalidated strings.
     */
    public ResultMarks(int id, int rId, String subject, String grade, String marks) {
        this.id = id;
        this.rId = rId;
        this.subject = subject;
        this.grade = grade;
        this.marks = marks;
    }

    public String getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    public String getMarks() {
        return marks;
    }

    public String getSubject() {
        return subject;
    }

    public int getrId() {
        return rId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }
}
