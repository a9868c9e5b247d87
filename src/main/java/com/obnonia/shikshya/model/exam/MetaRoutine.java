/*
 * Stores one ORMLite row holding an sId, a terminal and a year, all strings, under a
 * database-generated id.
 */
package com.obnonia.shikshya.model.exam;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MetaRoutine {
    /**
     * The database sets this when the row is created, so new objects hold 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String sId;
    @DatabaseField
    private String terminal;
    @DatabaseField
    private String year;

    /**
     * ORMLite needs this constructor to rebuild objects from query results.
     */
    public MetaRoutine() {
    }

    /**
     * Copies the four values as given, with no null or format checks.
     */
    public MetaRoutine(int id, String sId, String terminal, String year) {
        this.id = id;
        this.sId = sId;
        this.terminal = terminal;
        this.year = year;
    }

    public int getId() {
        return id;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getYear() {
        return year;
    }

    public String getsId() {
        return sId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }
}
