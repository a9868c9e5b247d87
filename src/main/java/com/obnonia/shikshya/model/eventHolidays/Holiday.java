/*
 * ORMLite row of one holiday, whose date is held both as the nepDay, nepMonth and nepYear ints and
 * as the engDate string; only detail and nepDay have getters.
 */
package com.obnonia.shikshya.model.eventHolidays;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A holiday of the school calendar, stored like Event and looked up by nepYear and nepMonth.
 */
@DatabaseTable
public class Holiday {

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

    /**
     * ORMLite needs this no-argument constructor to build rows it reads.
     */
    public Holiday() {
    }

    public String getDetail() {
        return detail;
    }

    public int getNepDay() {
        return nepDay;
    }
}
