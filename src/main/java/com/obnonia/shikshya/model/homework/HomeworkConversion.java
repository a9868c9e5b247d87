package com.obnonia.shikshya.model.homework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table that also serves as a Gson model. Column names default to the Java field names,
 * not the JSON keys, so renaming a field renames its column. No field is marked id, so ORMLite's
 * id-based update, refresh and delete calls cannot be used on this table.
 */
@DatabaseTable
public class HomeworkConversion {

    @SerializedName("regno")
    @Expose
    @DatabaseField
    private String regno;
    @SerializedName("comments")
    @Expose
    @DatabaseField
    private String comments;
    /**
     * The key is "fielinks" exactly as written. A payload using "filelinks" would leave this field
     * null.
     */
    @SerializedName("fielinks")
    @Expose
    @DatabaseField
    private String fielinks;

    /**
     * @param fileUniquenames The fileUniquenames
     */
    public void setFileUniquenames(String fileUniquenames) {
        this.fileUniquenames = fileUniquenames;
    }

    @SerializedName("fileUniquenames")
    @Expose
    @DatabaseField
    private String fileUniquenames;
    @SerializedName("teacher_id")
    @Expose
    @DatabaseField
    private String teacherId;
    @SerializedName("reply_from")
    @Expose
    @DatabaseField
    private String replyFrom;
    @SerializedName("filenames")
    @Expose
    @DatabaseField
    private String filenames;

    /**
     * created_at and status are stored as raw strings. No date parsing or ordering happens in this
     * class.
     */
    @SerializedName("created_at")
    @Expose
    @DatabaseField
    private String createdAt;
    @SerializedName("status")
    @Expose
    @DatabaseField
    private String status;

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
     * @return The fielinks
     */
    public String getFielinks() {
        return fielinks;
    }

    /**
     * @param fielinks The fielinks
     */
    public void setFielinks(String fielinks) {
        this.fielinks = fielinks;
    }

    /**
     * @return The fileUniquenames
     */
    public String getFileUniquenames() {
        return fileUniquenames;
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
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

}
