/*
 * Gson mapping target for one homework record: each field carries the JSON key it is read from and
 * written to, and the getters and setters hand values through unchanged, with no validation or
 * copying. Alongside its scalar fields it nests a list of HomeworkSubmitted records and a
 * HomeworkSubjectDetails object, so a single parse fills the whole tree. Dates stay as strings, so
 * any parsing or comparison is left to the caller.
 */
package com.obnonia.shikshya.model.homework;

import com.obnonia.shikshya.model.HomeworkSubmitted;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeworkSubResponse {



    /**
     * Boxed Integer, so a missing or JSON-null id reads back as null rather than 0; unboxing it
     * without a check throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("CLASSID")
    @Expose
    private String classId;
    /**
     * The key is upper-case "SECTIONID", while HomeworkMainResponse reads "section_id", so a
     * payload using one spelling leaves the other class's field null.
     */
    @SerializedName("SECTIONID")
    @Expose
    private String sectionId;
    @SerializedName("teacher_id")
    @Expose
    private String teacherId;
    @SerializedName("SUBJECTID")
    @Expose
    private String subjectId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("CONTENT")
    @Expose
    private String content;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives (a String, number,
     * boolean, map or list) or null; callers must check the runtime type before casting.
     */
    @SerializedName("image")
    @Expose
    private Object image;
    /**
     * Kept as the raw JSON string; no date format is enforced here.
     */
    @SerializedName("submission_date")
    @Expose
    private String submissionDate;
    /**
     * filelinks and fileNames are separate strings, and nothing in this class keeps them in step.
     */
    @SerializedName("filelinks")
    @Expose
    private String filelinks;
    /**
     * The JSON key is lower-case "filenames" while the field is fileNames.
     */
    @SerializedName("filenames")
    @Expose
    private String fileNames;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Stays null when the key is absent, since Gson assigns only keys it finds; an empty JSON
     * array gives an empty list instead, so callers need a null check before iterating.
     */
    @SerializedName("homeworkSubmitted")
    @Expose
    private List<HomeworkSubmitted> homeworkSubmitted = null;
    /**
     * Filled from the "subjectDetails" key, not a key matching the field name; null when that key
     * is absent.
     */
    @SerializedName("subjectDetails")
    @Expose
    private HomeworkSubjectDetails homeworkSubjectDetails;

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
     * The classId
     */
    public String getClassId() {
        return classId;
    }

    /**
     *
     * @param classId
     * The CLASSID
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
     * The SECTIONID
     */
    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     *
     * @return
     * The teacherId
     */
    public String getTeacherId() {
        return teacherId;
    }

    /**
     *
     * @param teacherId
     * The teacher_id
     */
    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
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
     * The SUBJECTID
     */
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     *
     * @return
     * The title
     */
    public String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     * The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     * The content
     */
    public String getContent() {
        return content;
    }

    /**
     *
     * @param content
     * The CONTENT
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     *
     * @return
     * The image
     */
    public Object getImage() {
        return image;
    }

    /**
     *
     * @param image
     * The image
     */
    public void setImage(Object image) {
        this.image = image;
    }

    /**
     *
     * @return
     * The submissionDate
     */
    public String getSubmissionDate() {
        return submissionDate;
    }

    /**
     *
     * @param submissionDate
     * The submission_date
     */
    public void setSubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }

    /**
     *
     * @return
     * The filelinks
     */
    public String getFilelinks() {
        return filelinks;
    }

    /**
     *
     * @param filelinks
     * The filelinks
     */
    public void setFilelinks(String filelinks) {
        this.filelinks = filelinks;
    }

    /**
     *
     * @return
     * The fileNames
     */
    public String getFileNames() {
        return fileNames;
    }

    /**
     *
     * @param fileNames
     * The filenames
     */
    public void setFileNames(String fileNames) {
        this.fileNames = fileNames;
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
     * The homeworkSubmitted
     */
    public List<HomeworkSubmitted> getHomeworkSubmitted() {
        return homeworkSubmitted;
    }

    /**
     *
     * @param homeworkSubmitted
     * The homeworkSubmitted
     */
    public void setHomeworkSubmitted(List<HomeworkSubmitted> homeworkSubmitted) {
        this.homeworkSubmitted = homeworkSubmitted;
    }

    /**
     *
     * @return
     * The homeworkSubjectDetails
     */
    public HomeworkSubjectDetails getHomeworkSubjectDetails() {
        return homeworkSubjectDetails;
    }

    /**
     *
     * @param homeworkSubjectDetails
     * The subjectDetails
     */
    public void setHomeworkSubjectDetails(HomeworkSubjectDetails homeworkSubjectDetails) {
        this.homeworkSubjectDetails = homeworkSubjectDetails;
    }

}
