/*
 * ORMLite row for one exam of a routine, with date, subject and time kept as plain strings; a
 * caller copies parsed values in through the setters and sets routineId before saving.
 */
package com.obnonia.shikshya.model.exam;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One exam of a routine; routineId is the id of its MetaRoutine.
 */
@DatabaseTable
public class RoutineSubjects {

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * A plain int column, not an ORMLite foreign field, so the link to its MetaRoutine exists only
     * through queries on this value.
     */
    @DatabaseField
    private int routineId;
    @DatabaseField
    private String date;
    @DatabaseField
    private String subject;
    @DatabaseField
    private String time;

    public RoutineSubjects() {
    }

    public String getDate() {
        return date;
    }

    public String getSubject() {
        return subject;
    }

    public String getTime() {
        return time;
    }

    public void setRoutineId(int routineId) {
        this.routineId = routineId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
