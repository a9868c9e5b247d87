package com.obnonia.shikshya.utility.date;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Converts between the Gregorian (AD) and Bikram Sambat (BS) calendars.
 *
 * BS month lengths follow no formula, so they come from a per-year table covering BS 2000 to
 * 2099 (AD 1943-04-14 to 2043-04-13). The table is anchored on BS 2000-01-01 = AD 1943-04-14;
 * every conversion counts days from that anchor. Years after 2083 are the published
 * projections and may change when the official calendars are issued.
 *
 * Conventions: AD months are 1-12 (as in "yyyy-MM-dd"), BS months are 0-based (0 = Baisakh),
 * days are 1-based on both sides. Dates outside the table throw IllegalArgumentException.
 */
public class NepaliCalendar {

    public static final int MIN_YEAR = 2000;
    public static final int MAX_YEAR = 2099;

    private static final int ANCHOR_AD_YEAR = 1943;
    private static final int ANCHOR_AD_MONTH = 4;
    private static final int ANCHOR_AD_DAY = 14;

    /**
     * Days in each BS month, one row per year from MIN_YEAR, months Baisakh..Chaitra.
     */
    private static final int[][] MONTH_DAYS = {
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2000
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2001
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2002
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2003
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2004
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2005
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2006
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2007
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31}, // 2008
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2009
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2010
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2011
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30}, // 2012
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2013
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2014
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2015
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30}, // 2016
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2017
            {31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2018
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2019
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2020
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2021
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2022
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2023
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2024
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2025
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2026
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2027
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2028
            {31, 31, 32, 31, 32, 30, 30, 29, 30, 29, 30, 30}, // 2029
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2030
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2031
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2032
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2033
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2034
            {30, 32, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31}, // 2035
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2036
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2037
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2038
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30}, // 2039
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2040
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2041
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2042
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30}, // 2043
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2044
            {31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2045
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2046
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2047
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2048
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2049
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2050
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2051
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2052
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2053
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2054
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2055
            {31, 31, 32, 31, 32, 30, 30, 29, 30, 29, 30, 30}, // 2056
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2057
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2058
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2059
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2060
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2061
            {31, 31, 31, 32, 31, 31, 29, 30, 29, 30, 29, 31}, // 2062
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2063
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2064
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2065
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31}, // 2066
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2067
            {31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2068
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2069
            {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30}, // 2070
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2071
            {31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2072
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31}, // 2073
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2074
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2075
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2076
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2077
            {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, // 2078
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2079
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, // 2080
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31}, // 2081
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2082
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30}, // 2083
            {31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30}, // 2084
            {31, 32, 31, 32, 30, 31, 30, 30, 29, 30, 30, 30}, // 2085
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30}, // 2086
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 30, 30, 30}, // 2087
            {30, 31, 32, 32, 30, 31, 30, 30, 29, 30, 30, 30}, // 2088
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30}, // 2089
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30}, // 2090
            {31, 31, 32, 31, 31, 31, 30, 30, 29, 30, 30, 30}, // 2091
            {30, 31, 32, 32, 31, 30, 30, 30, 29, 30, 30, 30}, // 2092
            {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30}, // 2093
            {31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30}, // 2094
            {31, 31, 32, 31, 31, 31, 30, 29, 30, 30, 30, 30}, // 2095
            {30, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30}, // 2096
            {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30}, // 2097
            {31, 31, 32, 31, 31, 31, 29, 30, 29, 30, 29, 31}, // 2098
            {31, 31, 32, 31, 31, 31, 30, 29, 29, 30, 30, 30}  // 2099
    };

    /**
     * Days from the anchor (BS 2000-01-01) to the first day of each table year; the last entry
     * is one past the end of the table.
     */
    private static final int[] YEAR_START = new int[MONTH_DAYS.length + 1];

    private static final long ANCHOR_EPOCH_DAY = epochDay(ANCHOR_AD_YEAR, ANCHOR_AD_MONTH, ANCHOR_AD_DAY);

    static {
        int total = 0;
        for (int i = 0; i < MONTH_DAYS.length; i++) {
            YEAR_START[i] = total;
            for (int days : MONTH_DAYS[i]) {
                total += days;
            }
        }
        YEAR_START[MONTH_DAYS.length] = total;
    }

    /**
     * Today's BS date, from the device clock and time zone.
     */
    public NepaliDate getToday() {
        Calendar now = Calendar.getInstance();
        return convertToNepali(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * AD to BS.
     *
     * @param year  AD year, e.g. 2024
     * @param month AD month, 1-12
     * @param day   AD day of the month, 1-31
     * @return the BS date, with a 0-based month
     */
    public NepaliDate convertToNepali(Integer year, Integer month, Integer day) {
        int y = year;
        int m = month;
        int d = day;
        long offset = epochDay(y, m, d) - ANCHOR_EPOCH_DAY;
        if (offset < 0 || offset >= YEAR_START[MONTH_DAYS.length]) {
            throw new IllegalArgumentException("AD date out of the supported range: " + y + "-" + m + "-" + d);
        }
        int remaining = (int) offset;
        int row = 0;
        while (remaining >= YEAR_START[row + 1]) {
            row++;
        }
        remaining -= YEAR_START[row];
        int bsMonth = 0;
        while (remaining >= MONTH_DAYS[row][bsMonth]) {
            remaining -= MONTH_DAYS[row][bsMonth];
            bsMonth++;
        }
        return new NepaliDate(MIN_YEAR + row, bsMonth, remaining + 1);
    }

    /**
     * BS to AD.
     *
     * @param year  BS year, MIN_YEAR..MAX_YEAR
     * @param month BS month, 0-based (0 = Baisakh)
     * @param day   BS day of the month, 1..getDaysInMonth(year, month)
     * @return a Calendar set to midnight of the AD date in the default time zone
     */
    public Calendar toEnglish(int year, int month, int day) {
        if (day < 1 || day > getDaysInMonth(year, month)) {
            throw new IllegalArgumentException("Invalid BS date: " + year + "-" + (month + 1) + "-" + day);
        }
        int row = year - MIN_YEAR;
        long offset = YEAR_START[row];
        for (int i = 0; i < month; i++) {
            offset += MONTH_DAYS[row][i];
        }
        offset += day - 1;
        int[] ymd = civilFromEpochDay(ANCHOR_EPOCH_DAY + offset);
        return new GregorianCalendar(ymd[0], ymd[1] - 1, ymd[2]);
    }

    /**
     * Number of days in a BS month.
     *
     * @param year  BS year, MIN_YEAR..MAX_YEAR
     * @param month BS month, 0-based (0 = Baisakh)
     */
    public int getDaysInMonth(int year, int month) {
        if (!isSupportedYear(year) || month < 0 || month > 11) {
            throw new IllegalArgumentException("BS month out of the supported range: " + year + "/" + (month + 1));
        }
        return MONTH_DAYS[year - MIN_YEAR][month];
    }

    /**
     * Day of the week of the first day of a BS month, as Calendar.SUNDAY..Calendar.SATURDAY.
     */
    public int getFirstWeekday(int year, int month) {
        return toEnglish(year, month, 1).get(Calendar.DAY_OF_WEEK);
    }

    public boolean isSupportedYear(int year) {
        return year >= MIN_YEAR && year <= MAX_YEAR;
    }

    /**
     * Days since AD 1970-01-01 of a proleptic Gregorian date (month 1-12), without any time zone.
     */
    private static long epochDay(int year, int month, int day) {
        long y = month <= 2 ? year - 1 : year;
        long era = (y >= 0 ? y : y - 399) / 400;
        long yearOfEra = y - era * 400;
        long dayOfYear = (153L * (month > 2 ? month - 3 : month + 9) + 2) / 5 + day - 1;
        long dayOfEra = yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear;
        return era * 146097 + dayOfEra - 719468;
    }

    /**
     * Inverse of epochDay: {year, month 1-12, day}.
     */
    private static int[] civilFromEpochDay(long epochDay) {
        long z = epochDay + 719468;
        long era = (z >= 0 ? z : z - 146096) / 146097;
        long dayOfEra = z - era * 146097;
        long yearOfEra = (dayOfEra - dayOfEra / 1460 + dayOfEra / 36524 - dayOfEra / 146096) / 365;
        long dayOfYear = dayOfEra - (365 * yearOfEra + yearOfEra / 4 - yearOfEra / 100);
        long mp = (5 * dayOfYear + 2) / 153;
        int day = (int) (dayOfYear - (153 * mp + 2) / 5 + 1);
        int month = (int) (mp < 10 ? mp + 3 : mp - 9);
        int year = (int) (yearOfEra + era * 400 + (month <= 2 ? 1 : 0));
        return new int[]{year, month, day};
    }
}
