/*
 * Describes one event row that ORMLite stores in a table named after the class. The date is held
 * twice, with no link between the two forms: as three separate ints (nepDay, nepMonth and nepYear)
 * and as engDate, an unparsed string. Callers must keep both forms consistent, and nothing checks
 * ranges, so a month of 13 is accepted. Detail and venue are free text and may be null.
 */
package com.obnonia.shikshya.model.eventHolidays;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Event {

    /**
     * The database fills this in on insert, so a new object holds 0 until its row is created.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String detail;
    @DatabaseField
    private int nepDay;
    @DatabaseField
    private int nepMonth;
    @DatabaseField
    private int nepYear;
    @DatabaseField
    private String engDate;
    @DatabaseField
    private String venue;


    /**
     * ORMLite builds objects for rows read from the table through this no-argument constructor and
     * then sets the fields, so it must stay.
     */
    public Event() {
    }

    public Event(int id, String detail, int nepDay, int nepMonth, int nepYear, String engDate, String venue) {
        this.id = id;
        this.detail = detail;
        this.nepDay = nepDay;
        this.nepMonth = nepMonth;
        this.nepYear = nepYear;
        this.engDate = engDate;
        this.venue = venue;
    }

    public String getDetail() {
        return detail;
    }

    public String getEngDate() {
        return engDate;
    }

    public int getId() {
        return id;
    }

    public int getNepDay() {
        return nepDay;
    }

    public int getNepMonth() {
        return nepMonth;
    }

    public int getNepYear() {
        return nepYear;
    }

    public String getVenue() {
        return venue;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEngDate(String engDate) {
        this.engDate = engDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNepDay(int nepDay) {
        this.nepDay = nepDay;
    }

    public void setNepMonth(int nepMonth) {
        this.nepMonth = nepMonth;
    }

    public void setNepYear(int nepYear) {
        this.nepYear = nepYear;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }
}
