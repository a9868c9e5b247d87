package com.obnonia.shikshya.utility.date;

/**
 * A Bikram Sambat (BS) date. The month is 0-based: 0 is Baisakh and 11 is Chaitra, while the
 * day starts at 1. Instances come from NepaliCalendar, which checks the values against its
 * month-length table.
 */
public class NepaliDate {

    private final int year;
    private final int month;
    private final int day;

    public NepaliDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    /**
     * 0-based month: 0 = Baisakh, 1 = Jestha, ..., 11 = Chaitra.
     */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NepaliDate)) {
            return false;
        }
        NepaliDate date = (NepaliDate) other;
        return year == date.year && month == date.month && day == date.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 32 + day;
    }

    /**
     * yyyy-MM-dd with a 1-based month, e.g. "2081-01-01" for 1 Baisakh 2081.
     */
    @Override
    public String toString() {
        return year + "-" + (month + 1 < 10 ? "0" : "") + (month + 1) + "-" + (day < 10 ? "0" : "") + day;
    }
}
