/*
 * ORMLite table row for a homework item, keyed by an int id. Every other column is a plain string,
 * dates included, so nothing here parses or checks formats. The no-argument constructor lets
 * ORMLite build rows when reading. The ten-argument constructor fills every column except
 * unique_file_names, which stays null until setUnique_file_names is called.
 */
package com.obnonia.shikshya.model.homework;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class HomeworkInfo {

    /**
     * id = true makes this the identifier ORMLite uses to look up, update and delete rows, so two
     * objects with the same id map to one row. The value is supplied by the caller rather than
     * generated, and it defaults to 0 when never set.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String regNo;
    @DatabaseField
    private String date;
    @DatabaseField
    private String subject;
    @DatabaseField
    private String title;
    @DatabaseField
    private String detail;
    @DatabaseField
    private String submissionDate;
    @DatabaseField
    private String filelinks;
    /**
     * Not taken by the full constructor; only setUnique_file_names writes it.
     */
    @DatabaseField
    private String unique_file_names;
    @DatabaseField
    private String filenames;

    @DatabaseField
    private String status;

    public HomeworkInfo() {
    }

    /**
     * filelinks comes before filenames in the argument order; since both are Strings, swapping
     * them still compiles.
     */
    public HomeworkInfo(int id, String regNo, String date, String subject, String title, String detail, String submissionDate, String filelinks, String filenames, String status) {
        this.id = id;
        this.regNo = regNo;
        this.date = date;
        this.subject = subject;
        this.title = title;
        this.detail = detail;
        this.submissionDate = submissionDate;
        this.filelinks = filelinks;
        this.filenames = filenames;
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public String getFilelinks() {
        return filelinks;
    }

    public String getFilenames() {
        return filenames;
    }

    public int getId() {
        return id;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public String getTitle() {
        return title;
    }

    public String getUnique_file_names() {
        return unique_file_names;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setFilelinks(String filelinks) {
        this.filelinks = filelinks;
    }

    public void setFilenames(String filenames) {
        this.filenames = filenames;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnique_file_names(String unique_file_names) {
        this.unique_file_names = unique_file_names;
    }
}
