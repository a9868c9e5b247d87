package com.obnonia.shikshya.model.complain;

/**
 * Plain holder with no Gson annotations. Its fields are package-private, so code in this package
 * can reach them without the getters.
 */
public class RecentMessage {
    String tvSubject, tvDate, tvMessage, empId, studentRegNo, subjectId, classId;

    /**
     * The no-arg form leaves every field null.
     */
    public RecentMessage()
    {

    }

    /**
     * All seven parameters are Strings, so a swapped argument still compiles. Keep call sites in
     * the declared order.
     */
    public RecentMessage(String tvSubject, String tvDate, String tvMessage, String empId, String studentRegNo, String subjectId, String classId) {
        this.tvSubject = tvSubject;
        this.tvDate = tvDate;
        this.tvMessage = tvMessage;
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

    public String getTvDate() {
        return tvDate;
    }

    public String getTvMessage() {
        return tvMessage;
    }

    public String getTvSubject() {
        return tvSubject;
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

    public void setTvDate(String tvDate) {
        this.tvDate = tvDate;
    }

    public void setTvMessage(String tvMessage) {
        this.tvMessage = tvMessage;
    }

    public void setTvSubject(String tvSubject) {
        this.tvSubject = tvSubject;
    }
}
