/*
 * ORMLite row for one attendance day of one student: regNo ties the row to a student, date and
 * status are copied through the setters, and the database assigns id on insert.
 */
package com.obnonia.shikshya.model.attendance;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AttendanceInfo {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String regNo;
    /**
     * yyyy-MM-dd, as the server sends it.
     */
    @DatabaseField
    private String date;
    @DatabaseField
    private String status;

    /**
     * ORMLite builds rows it reads back through this no-argument constructor.
     */
    public AttendanceInfo() {
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
