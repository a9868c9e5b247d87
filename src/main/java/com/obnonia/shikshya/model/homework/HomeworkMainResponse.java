package com.obnonia.shikshya.model.homework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeworkMainResponse {

    /**
     * Integer, so an absent id is null, and unboxing it to int throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("CLASSID")
    @Expose
    private String cLASSID;
    /**
     * The key is section_id here, while HomeworkSubResponse reads SECTIONID. The same payload will
     * not fill that field in both models.
     */
    @SerializedName("section_id")
    @Expose
    private String sectionId;
    @SerializedName("SUBJECTID")
    @Expose
    private String sUBJECTID;
    @SerializedName("schoolid")
    @Expose
    private String schoolid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("CONTENT")
    @Expose
    private String cONTENT;
    @SerializedName("submission_date")
    @Expose
    private String submissionDate;
    /**
     * filelinks, fileUniquenames and filenames are each a single String. This class does not split
     * them, so any list format inside is left for callers to parse.
     */
    @SerializedName("filelinks")
    @Expose
    private String filelinks;
    @SerializedName("fileUniquenames")
    @Expose
    private String fileUniquenames;
    @SerializedName("filenames")
    @Expose
    private String filenames;
    @SerializedName("teacher_id")
    @Expose
    private String teacherId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * homework_status is read as a String, and Gson also stores a bare JSON number here as its
     * text.
     */
    @SerializedName("homework_status")
    @Expose
    private String homeworkStatus;
    /**
     * If the "replies" key is absent or JSON null, getReplies returns null rather than an empty
     * list. Callers must check before iterating.
     */
    @SerializedName("replies")
    @Expose
    private List<Reply> replies = null;
    /**
     * The nested ClassSubject is null when class_subject is missing or JSON null.
     */
    @SerializedName("class_subject")
    @Expose
    private ClassSubject classSubject;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The cLASSID
     */
    public String getCLASSID() {
        return cLASSID;
    }

    /**
     * @param cLASSID The CLASSID
     */
    public void setCLASSID(String cLASSID) {
        this.cLASSID = cLASSID;
    }

    /**
     * @return The sectionId
     */
    public String getSectionId() {
        return sectionId;
    }

    /**
     * @param sectionId The section_id
     */
    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * @return The sUBJECTID
     */
    public String getSUBJECTID() {
        return sUBJECTID;
    }

    /**
     * @param sUBJECTID The SUBJECTID
     */
    public void setSUBJECTID(String sUBJECTID) {
        this.sUBJECTID = sUBJECTID;
    }

    /**
     * @return The schoolid
     */
    public String getSchoolid() {
        return schoolid;
    }

    /**
     * @param schoolid The schoolid
     */
    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The cONTENT
     */
    public String getCONTENT() {
        return cONTENT;
    }

    /**
     * @param cONTENT The CONTENT
     */
    public void setCONTENT(String cONTENT) {
        this.cONTENT = cONTENT;
    }

    /**
     * @return The submissionDate
     */
    public String getSubmissionDate() {
        return submissionDate;
    }

    /**
     * @param submissionDate The submission_date
     */
    public void setSubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }

    /**
     * @return The filelinks
     */
    public String getFilelinks() {
        return filelinks;
    }

    /**
     * @param filelinks The filelinks
     */
    public void setFilelinks(String filelinks) {
        this.filelinks = filelinks;
    }

    /**
     * @return The fileUniquenames
     */
    public String getFileUniquenames() {
        return fileUniquenames;
    }

    /**
     * @param fileUniquenames The fileUniquenames
     */
    public void setFileUniquenames(String fileUniquenames) {
        this.fileUniquenames = fileUniquenames;
    }

    /**
     * @return The filenames
     */
    public String getFilenames() {
        return filenames;
    }

    /**
     * @param filenames The filenames
     */
    public void setFilenames(String filenames) {
        this.filenames = filenames;
    }

    /**
     * @return The teacherId
     */
    public String getTeacherId() {
        return teacherId;
    }

    /**
     * @param teacherId The teacher_id
     */
    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * @return The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * @param updatedAt The updated_at
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * @return The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * @return The homeworkStatus
     */
    public String getHomeworkStatus() {
        return homeworkStatus;
    }

    /**
     * @param homeworkStatus The homework_status
     */
    public void setHomeworkStatus(String homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    /**
     * @return The replies
     */
    public List<Reply> getReplies() {
        // Returns the stored list itself, so changes made through it show up in this object.
        return replies;
    }

    /**
     * @param replies The replies
     */
    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    /**
     * @return The classSubject
     */
    public ClassSubject getClassSubject() {
        return classSubject;
    }

    /**
     * @param classSubject The class_subject
     */
    public void setClassSubject(ClassSubject classSubject) {
        this.classSubject = classSubject;
    }

}
