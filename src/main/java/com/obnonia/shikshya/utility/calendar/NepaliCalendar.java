package com.obnonia.shikshya.utility.calendar;

/**
 * The utility.calendar entry points onto the one BS conversion in utility.date.NepaliCalendar.
 * AD months are 1-12; the returned NepaliDate has a 0-based month (0 = Baisakh).
 */
public class NepaliCalendar extends com.obnonia.shikshya.utility.date.NepaliCalendar {

    public NepaliCalendar() {
        super();
    }

    /**
     * AD (month 1-12) to BS.
     */
    public NepaliDate englishToNepali(Integer year, Integer month, Integer day) {
        return convertToNepali(year, month, day);
    }

    /**
     * AD (month 1-12) to BS; the same conversion as englishToNepali.
     */
    public NepaliDate toNepaliDate(Integer year, Integer month, Integer day) {
        return convertToNepali(year, month, day);
    }

    @Override
    public NepaliDate convertToNepali(Integer year, Integer month, Integer day) {
        return NepaliDate.of(super.convertToNepali(year, month, day));
    }

    @Override
    public NepaliDate getToday() {
        return NepaliDate.of(super.getToday());
    }
}
