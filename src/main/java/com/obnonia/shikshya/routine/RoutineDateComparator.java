/*
 * Orders RoutineSubjects by their date strings. Dates may come as dd/MM/yyyy or as year/month/day,
 * and the second form is rewritten to the first before parsing.
 */
package com.obnonia.shikshya.routine;

import com.obnonia.shikshya.model.exam.RoutineSubjects;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public class RoutineDateComparator implements Comparator {
    /**
     * Matches four-digit-year dates like "Y/M/D" with one- or two-digit month and day; other
     * strings pass through replaceAll unchanged.
     */
    private static final String YEAR_FIRST = "^(\\d{4})/(\\d{1,2})/(\\d{1,2})$";

    public int compareDates(RoutineSubjects p1, RoutineSubjects p2) {
        DateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        try {
            String date1=p1.getDate().replaceAll(YEAR_FIRST, "$3/$2/$1");
            String date2=p2.getDate().replaceAll(YEAR_FIRST, "$3/$2/$1");
            // a year/month/day date has its parts reversed before being parsed as dd/MM/yyyy
            return f.parse(date1).compareTo(f.parse(date2));
        } catch (ParseException e) {
            // Any date that fails to parse makes the pair compare equal.
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public int compare(Object p1, Object p2) {
        // The raw Comparator accepts Object, so anything other than RoutineSubjects throws
        // ClassCastException.
        return compareDates((RoutineSubjects) p1, (RoutineSubjects) p2);
    }
}
