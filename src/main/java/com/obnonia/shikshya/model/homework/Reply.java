package com.obnonia.shikshya.model.homework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry of the replies list in HomeworkMainResponse. Keys are matched exactly
 * as spelled, and missing keys leave fields null.
 */
public class Reply {

    /**
     * id and homework_id are Integer, so either may be null. A non-numeric value makes the whole
     * parse fail.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Nothing here checks that homework_id matches the id of the HomeworkMainResponse holding this
     * reply.
     */
    @SerializedName("homework_id")
    @Expose
    private Integer homeworkId;
    @SerializedName("schoolid")
    @Expose
    private String schoolid;
    @SerializedName("regno")
    @Expose
    private String regno;
    @SerializedName("comments")
    @Expose
    private String comments;
    /**
     * This reads "filelinks", while HomeworkConversion reads "fielinks", so the two models are not
     * filled from the same key.
     */
    @SerializedName("filelinks")
    @Expose
    private String filelinks;
    /**
     * fileUniquenames and filenames are single Strings, and any multi-file format is left for
     * callers to split.
     */
    @SerializedName("fileUniquenames")
    @Expose
    private String fileUniquenames;
    @SerializedName("filenames")
    @Expose
    private String filenames;
    @SerializedName("teacher_id")
    @Expose
    private String teacherId;
    /**
     * No set of allowed values for reply_from is enforced in this class.
     */
    @SerializedName("reply_from")
    @Expose
    private String replyFrom;
    @SerializedName("homework_status")
    @Expose
    private String homeworkStatus;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Timestamps are kept as raw strings, and no parsing or time zone handling happens here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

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
     * @return The homeworkId
     */
    public Integer getHomeworkId() {
        return homeworkId;
    }

    /**
     * @param homeworkId The homework_id
     */
    public void setHomeworkId(Integer homeworkId) {
        this.homeworkId = homeworkId;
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
     * @return The regno
     */
    public String getRegno() {
        return regno;
    }

    /**
     * @param regno The regno
     */
    public void setRegno(String regno) {
        this.regno = regno;
    }

    /**
     * @return The comments
     */
    public String getComments() {
        return comments;
    }

    /**
     * @param comments The comments
     */
    public void setComments(String comments) {
        this.comments = comments;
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
     * @return The replyFrom
     */
    public String getReplyFrom() {
        return replyFrom;
    }

    /**
     * @param replyFrom The reply_from
     */
    public void setReplyFrom(String replyFrom) {
        this.replyFrom = replyFrom;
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

}
