/*
 * Holds one online class as plain strings. OnlineClassItemResponse in the same package carries
 * class, section and subject as nested objects instead, and names some values differently (topics,
 * resource_requirement). This class has no Gson or OrmLite annotations, so data arrives only
 * through the 15-argument constructor, the setters, or direct access to its package-private
 * fields. No method validates or parses anything, so scheduleDatetime and status stay exactly as
 * the strings passed in.
 */
package com.obnonia.shikshya.model.onlineClass;

public class OnlineClassItem {
    /**
     * Fields without an access modifier are package-private, so classes in this package can read
     * and write them directly and skip the setters.
     */
    String className;
    String sectionName;
    String status;
    String subjectName;
    private String gmLink;
    private String gmToken;
    private String scheduleDatetime;
    /**
     * id is a primitive int, so an item made with the no-argument constructor reports 0 until
     * setId runs. The response model's Integer id can be null instead.
     */
    int id;
    private String topic;
    private String requirements;
    String classId;
    String sectionId;
    String subjectId;
    String zoomLink;
    String zoomPassword;

    public OnlineClassItem() {
    }

    /**
     * Fourteen of the fifteen parameters are Strings, so passing two in the wrong order still
     * compiles and silently stores, for example, the section name as the status; check each
     * argument against this declaration.
     */
    public OnlineClassItem(String className, String sectionName, String status, String subjectName, String gmLink, String gmToken, String scheduleDatetime, int id, String topic, String requirements, String classId, String sectionId, String subjectId, String zoomLink, String zoomPassword) {
        this.className = className;
        this.sectionName = sectionName;
        this.status = status;
        this.subjectName = subjectName;
        this.gmLink = gmLink;
        this.gmToken = gmToken;
        this.scheduleDatetime = scheduleDatetime;
        this.id = id;
        this.topic = topic;
        this.requirements = requirements;
        this.classId = classId;
        this.sectionId = sectionId;
        this.subjectId = subjectId;
        this.zoomLink = zoomLink;
        this.zoomPassword = zoomPassword;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getGmLink() {
        return gmLink;
    }

    public String getGmToken() {
        return gmToken;
    }

    public int getId() {
        return id;
    }

    public String getRequirements() {
        return requirements;
    }

    public String getScheduleDatetime() {
        return scheduleDatetime;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getStatus() {
        return status;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTopic() {
        return topic;
    }

    public String getZoomLink() {
        return zoomLink;
    }

    public String getZoomPassword() {
        return zoomPassword;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGmLink(String gmLink) {
        this.gmLink = gmLink;
    }

    public void setGmToken(String gmToken) {
        this.gmToken = gmToken;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public void setScheduleDatetime(String scheduleDatetime) {
        this.scheduleDatetime = scheduleDatetime;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setZoomLink(String zoomLink) {
        this.zoomLink = zoomLink;
    }

    public void setZoomPassword(String zoomPassword) {
        this.zoomPassword = zoomPassword;
    }

}
