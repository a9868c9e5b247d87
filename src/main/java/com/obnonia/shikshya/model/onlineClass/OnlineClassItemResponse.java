/*
 * Describes one online class as Gson reads it from JSON; OnlineClassResponse holds a list of
 * these. Each @SerializedName fixes the exact JSON key, so renaming a Java field is harmless but
 * changing a key string breaks the mapping. Every field carries @Expose, so all of them take part
 * even when Gson is set to skip unexposed fields. Keys missing from the JSON leave their fields
 * null, including the nested detail objects.
 */
package com.obnonia.shikshya.model.onlineClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineClassItemResponse {

    /**
     * This key is the camelCase "classDetails". OnlineExamMainResponse maps the same ClassDetails
     * type from "class_details", so the two payloads cannot share one key spelling.
     */
    @Expose
    @SerializedName("classDetails")
    private ClassDetails classDetails;
    /**
     * The id keys here are lowercase with no separator (classid, sectionid, subjectid) and hold
     * strings, unlike the Integer id below.
     */
    @Expose
    @SerializedName("classid")
    private String classid;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("gm_link")
    private String gmLink;
    @Expose
    @SerializedName("gm_token")
    private String gmToken;
    /**
     * This is an Integer rather than an int, so an absent or null id stays null, and unboxing it
     * to int would throw.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * The JSON key resource_requirement is read into resourceRequirement; OnlineClassItem has a
     * field named requirements instead.
     */
    @Expose
    @SerializedName("resource_requirement")
    private String resourceRequirement;
    /**
     * The schedule time is kept as the raw string from JSON, and this class does no parsing of it.
     */
    @Expose
    @SerializedName("schedule_datetime")
    private String scheduleDatetime;
    @Expose
    @SerializedName("sectionDetails")
    private SectionDetails sectionDetails;
    @Expose
    @SerializedName("sectionid")
    private String sectionid;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("subjectDetails")
    private SubjectDetails subjectDetails;
    @Expose
    @SerializedName("subjectid")
    private String subjectid;
    /**
     * Teacher data arrives only as this nested object, with no separate teacher id field like
     * those for class, section and subject.
     */
    @Expose
    @SerializedName("teacherDetails")
    private TeacherDetails teacherDetails;
    /**
     * topics is a single string, not a list, even though the key is plural.
     */
    @Expose
    @SerializedName("topics")
    private String topics;
    /**
     * The zoom link and password are plain strings next to gmLink and gmToken; nothing here checks
     * that either pair is present.
     */
    @Expose
    @SerializedName("zoom_link")
    private String zoomLink;
    @Expose
    @SerializedName("zoom_password")
    private String zoomPassword;

    public ClassDetails getClassDetails() {
        return classDetails;
    }

    public String getClassid() {
        return classid;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getGmLink() {
        return gmLink;
    }

    public String getGmToken() {
        return gmToken;
    }

    public Integer getId() {
        return id;
    }

    public String getResourceRequirement() {
        return resourceRequirement;
    }

    public String getScheduleDatetime() {
        return scheduleDatetime;
    }

    public SectionDetails getSectionDetails() {
        return sectionDetails;
    }

    public String getSectionid() {
        return sectionid;
    }

    public String getStatus() {
        return status;
    }

    public SubjectDetails getSubjectDetails() {
        return subjectDetails;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public TeacherDetails getTeacherDetails() {
        return teacherDetails;
    }

    public String getTopics() {
        return topics;
    }

    public String getZoomLink() {
        return zoomLink;
    }

    public String getZoomPassword() {
        return zoomPassword;
    }

    public void setClassDetails(ClassDetails classDetails) {
        this.classDetails = classDetails;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setGmLink(String gmLink) {
        this.gmLink = gmLink;
    }

    public void setGmToken(String gmToken) {
        this.gmToken = gmToken;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setResourceRequirement(String resourceRequirement) {
        this.resourceRequirement = resourceRequirement;
    }

    public void setScheduleDatetime(String scheduleDatetime) {
        this.scheduleDatetime = scheduleDatetime;
    }

    public void setSectionDetails(SectionDetails sectionDetails) {
        this.sectionDetails = sectionDetails;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubjectDetails(SubjectDetails subjectDetails) {
        this.subjectDetails = subjectDetails;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public void setTeacherDetails(TeacherDetails teacherDetails) {
        this.teacherDetails = teacherDetails;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public void setZoomLink(String zoomLink) {
        this.zoomLink = zoomLink;
    }

    public void setZoomPassword(String zoomPassword) {
        this.zoomPassword = zoomPassword;
    }

}
