package com.obnonia.shikshya.model.complain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model pairing flat id fields with two nested objects, "class_subject" and "teacher", which
 * are parsed into ComplainSubject and ComplainTeacher.
 */
public class ComplainSubjectResponce {
    @SerializedName("class_id")
    @Expose
    private String classId;
    @SerializedName("section_id")
    @Expose
    private String sectionId;
    /**
     * subject_id and emp_id are kept as Strings here, while the nested objects also carry
     * SUBJECTID and EMPID under separate keys. Nothing keeps the two copies equal.
     */
    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("emp_id")
    @Expose
    private String empId;
    @SerializedName("schoolid")
    @Expose
    private String schoolid;
    /**
     * id is an Integer and may be null, while the other id fields are Strings.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * When "class_subject" is absent or JSON null this stays null, so callers must check before
     * reading subject fields through it.
     */
    @SerializedName("class_subject")
    @Expose
    private ComplainSubject classSubject;
    /**
     * The same applies to "teacher": a null teacher means no ComplainTeacher fields are available.
     */
    @SerializedName("teacher")
    @Expose
    private ComplainTeacher teacher;

    /**
     * Gson instantiates through this no-arg constructor, and all fields start null until set from
     * JSON.
     */
    public ComplainSubjectResponce() {
    }

    /**
     *
     * @return
     * The classId
     */
    public String getClassId() {
        return classId;
    }

    /**
     *
     * @param classId
     * The class_id
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     *
     * @return
     * The sectionId
     */
    public String getSectionId() {
        return sectionId;
    }

    /**
     *
     * @param sectionId
     * The section_id
     */
    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     *
     * @return
     * The subjectId
     */
    public String getSubjectId() {
        return subjectId;
    }

    /**
     *
     * @param subjectId
     * The subject_id
     */
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     *
     * @return
     * The empId
     */
    public String getEmpId() {
        return empId;
    }

    /**
     *
     * @param empId
     * The emp_id
     */
    public void setEmpId(String empId) {
        this.empId = empId;
    }

    /**
     *
     * @return
     * The schoolid
     */
    public String getSchoolid() {
        return schoolid;
    }

    /**
     *
     * @param schoolid
     * The schoolid
     */
    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    /**
     *
     * @return
     * The id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(Integer id) {
        this.id = id;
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
     * The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     *
     * @param updatedAt
     * The updated_at
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     *
     * @return
     * The classSubject
     */
    public ComplainSubject getClassSubject() {
        return classSubject;
    }

    /**
     *
     * @param classSubject
     * The class_subject
     */
    public void setClassSubject(ComplainSubject classSubject) {
        this.classSubject = classSubject;
    }

    /**
     *
     * @return
     * The teacher
     */
    public ComplainTeacher getTeacher() {
        return teacher;
    }

    /**
     *
     * @param teacher
     * The teacher
     */
    public void setTeacher(ComplainTeacher teacher) {
        this.teacher = teacher;
    }

}
