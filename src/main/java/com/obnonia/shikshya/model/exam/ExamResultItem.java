/*
 * Pairs a subject name with its marks as two plain strings. It has no ORMLite annotations, so it
 * is not a table, and marks are never checked as numbers.
 */
package com.obnonia.shikshya.model.exam;

public class ExamResultItem {

    /**
     * These fields are package-private, so classes in the same package can read them without the
     * getters.
     */
    String subjectName;
    String marks;

    public ExamResultItem() {
    }

    public ExamResultItem(String subjectName, String marks) {
        this.subjectName = subjectName;
        this.marks = marks;
    }

    public String getMarks() {
        return marks;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

}
