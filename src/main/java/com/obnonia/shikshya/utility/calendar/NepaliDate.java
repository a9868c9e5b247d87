package com.obnonia.shikshya.utility.calendar;

/**
 * The utility.calendar name for a BS date; the same shape as utility.date.NepaliDate
 * (0-based month, 0 = Baisakh).
 */
public class NepaliDate extends com.obnonia.shikshya.utility.date.NepaliDate {

    public NepaliDate(int year, int month, int day) {
        super(year, month, day);
    }

    static NepaliDate of(com.obnonia.shikshya.utility.date.NepaliDate date) {
        if (date instanceof NepaliDate) {
            return (NepaliDate) date;
        }
        return new NepaliDate(date.getYear(), date.getMonth(), date.getDay());
    }
}
