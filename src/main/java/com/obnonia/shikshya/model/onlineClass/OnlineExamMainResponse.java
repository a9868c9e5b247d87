package com.obnonia.shikshya.model.onlineClass;

import com.obnonia.shikshya.model.homework.ClassSubject;
import com.google.b.a.a_2;
import com.google.b.a.c_2;

/**
 * Any object field can be null when never set; only duration has a non-null default.
 */
public class OnlineExamMainResponse {

    /**
     * This class uses "class_details" for the same ClassDetails type that OnlineClassItemResponse
     * labels "classDetails".
     */
    @a_2
    @c_2(a = "class_details")
    private ClassDetails classDetails;
    @a_2
    @c_2(a = "class_subject")
    private ClassSubject classSubject;
    @a_2
    @c_2(a = "classid")
    private String classid;
    @a_2
    @c_2(a = "content")
    private String content;
    @a_2
    @c_2(a = "created_at")
    private String createdAt;
    /**
     * A primitive float reads 0.0 when never set, so an unset duration cannot be told apart from
     * zero.
     */
    @a_2
    @c_2(a = "duration")
    private float duration;
    /**
     * fileUniquenames, filelinks and filenames are each one String, and nothing here splits them
     * into separate entries.
     */
    @a_2
    @c_2(a = "fileUniquenames")
    private String fileUniquenames;
    @a_2
    @c_2(a = "filelinks")
    private String filelinks;
    @a_2
    @c_2(a = "filenames")
    private String filenames;
    /**
     * Integer, so null here is distinct from an id of 0.
     */
    @a_2
    @c_2(a = "id")
    private Integer id;
    @a_2
    @c_2(a = "schoolid")
    private String schoolid;
    @a_2
    @c_2(a = "subjectid")
    private String subjectid;
    @a_2
    @c_2(a = "teacherid")
    private String teacherid;
    /**
     * updatedAt and createdAt are kept as raw Strings, and nothing here parses them.
     */
    @a_2
    @c_2(a = "updated_at")
    private String updatedAt;

    public ClassDetails getClassDetails() {
        return classDetails;
    }

    public ClassSubject getClassSubject() {
        return classSubject;
    }

    public String getClassid() {
        return classid;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public float getDuration() {
        return duration;
    }

    public String getFileUniquenames() {
        return fileUniquenames;
    }

    public String getFilelinks() {
        return filelinks;
    }

    public String getFilenames() {
        return filenames;
    }

    public Integer getId() {
        return id;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public String getTeacherid() {
        return teacherid;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setClassDetails(ClassDetails classDetails) {
        this.classDetails = classDetails;
    }

    public void setClassSubject(ClassSubject classSubject) {
        this.classSubject = classSubject;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setFileUniquenames(String fileUniquenames) {
        this.fileUniquenames = fileUniquenames;
    }

    public void setFilelinks(String filelinks) {
        this.filelinks = filelinks;
    }

    public void setFilenames(String filenames) {
        this.filenames = filenames;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
