/*
 * Maps one exam record from JSON through Gson. It holds a nested ClassDetails from this package
 * and a ClassSubject from the homework package, next to flat id strings for class, school, subject
 * and teacher. Keys use the payload's snake_case and lowercase spellings, so each @SerializedName
 * string must match it exactly. Every field is @Expose, so all of them are read even under an
 * expose-only Gson. No method transforms data; each getter returns the stored value.
 */
package com.obnonia.shikshya.model.onlineClass;

import com.obnonia.shikshya.model.homework.ClassSubject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineExamMainResponse {

    /**
     * Uses the key class_details, whereas OnlineClassItemResponse reads the same ClassDetails type
     * from classDetails.
     */
    @Expose
    @SerializedName("class_details")
    private ClassDetails classDetails;
    @Expose
    @SerializedName("class_subject")
    private ClassSubject classSubject;
    @Expose
    @SerializedName("classid")
    private String classid;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    /**
     * duration is a primitive float, so when the key is missing the field keeps its default of 0.0
     * rather than null. An exam with no duration then looks the same as one whose duration is
     * zero.
     */
    @Expose
    @SerializedName("duration")
    private float duration;
    /**
     * The three file fields are each held as one string and this class does no splitting, so any
     * pairing of names, unique names and links is left to the caller.
     */
    @Expose
    @SerializedName("fileUniquenames")
    private String fileUniquenames;
    @Expose
    @SerializedName("filelinks")
    private String filelinks;
    @Expose
    @SerializedName("filenames")
    private String filenames;
    /**
     * id is a nullable Integer, unlike duration.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("schoolid")
    private String schoolid;
    @Expose
    @SerializedName("subjectid")
    private String subjectid;
    /**
     * Only the teacher id string is kept here, with no nested teacher object as in
     * OnlineClassItemResponse.
     */
    @Expose
    @SerializedName("teacherid")
    private String teacherid;
    @Expose
    @SerializedName("updated_at")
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
