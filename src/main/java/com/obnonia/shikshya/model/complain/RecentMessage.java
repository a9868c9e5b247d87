/*
 * Plain holder of seven String values with no JSON annotations, filled through the seven-argument
 * constructor or the setters. The fields have package access, so classes in this package can read
 * them directly without the accessors.
 */
package com.obnonia.shikshya.model.complain;

public class RecentMessage {
    String subject, date, message, empId, studentRegNo, subjectId, classId;

    /**
     * Leaves all seven fields null until the setters are called.
     */
    public RecentMessage()
    {

    }

    /**
     * All seven parameters are Strings, so arguments in the wrong order still compile; callers
     * must follow this order, which matches the field declaration.
     */
    public RecentMessage(String subject, String date, String message, String empId, String studentRegNo, String subjectId, String classId) {
        this.subject = subject;
        this.date = date;
        this.message = message;
        this.empId = empId;
        this.studentRegNo = studentRegNo;
        this.subjectId = subjectId;
        this.classId = classId;
    }

    public String getClassId() {
        return classId;
    }

    public String getEmpId() {
        return empId;
    }

    public String getStudentRegNo() {
        return studentRegNo;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getSubject() {
        return subject;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setStudentRegNo(String studentRegNo) {
        this.studentRegNo = studentRegNo;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
