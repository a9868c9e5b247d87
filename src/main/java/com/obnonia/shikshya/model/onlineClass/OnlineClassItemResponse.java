package com.obnonia.shikshya.model.onlineClass;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

/**
 * Every field is an object type, so any of them, including id, can be null when never set.
 */
public class OnlineClassItemResponse {

    /**
     * Unlike the other annotation strings here, this one and the other nested-detail ones are
     * camelCase, not snake_case.
     */
    @a_2
    @c_2(a = "classDetails")
    private ClassDetails classDetails;
    /**
     * The plain classid string sits beside the nested classDetails, and nothing here checks that
     * the two agree.
     */
    @a_2
    @c_2(a = "classid")
    private String classid;
    /**
     * The annotation string differs from the field name (created_at vs createdAt), so renaming the
     * field does not change that string.
     */
    @a_2
    @c_2(a = "created_at")
    private String createdAt;
    @a_2
    @c_2(a = "gm_link")
    private String gmLink;
    @a_2
    @c_2(a = "gm_token")
    private String gmToken;
    /**
     * Integer rather than int, so null means the id was never set, not 0.
     */
    @a_2
    @c_2(a = "id")
    private Integer id;
    /**
     * resourceRequirement and topics end up under requirements and topic in OnlineClassItem.
     */
    @a_2
    @c_2(a = "resource_requirement")
    private String resourceRequirement;
    @a_2
    @c_2(a = "schedule_datetime")
    private String scheduleDatetime;
    @a_2
    @c_2(a = "sectionDetails")
    private SectionDetails sectionDetails;
    @a_2
    @c_2(a = "sectionid")
    private String sectionid;
    @a_2
    @c_2(a = "status")
    private String status;
    @a_2
    @c_2(a = "subjectDetails")
    private SubjectDetails subjectDetails;
    @a_2
    @c_2(a = "subjectid")
    private String subjectid;
    /**
     * teacherDetails has no counterpart field in OnlineClassItem.
     */
    @a_2
    @c_2(a = "teacherDetails")
    private TeacherDetails teacherDetails;
    @a_2
    @c_2(a = "topics")
    private String topics;
    @a_2
    @c_2(a = "zoom_link")
    private String zoomLink;
    @a_2
    @c_2(a = "zoom_password")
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
