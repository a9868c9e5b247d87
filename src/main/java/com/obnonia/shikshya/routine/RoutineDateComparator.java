package com.obnonia.shikshya.routine;

import com.obnonia.shikshya.model.exam.RoutineSubjects;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * Raw Comparator: compare casts both arguments to RoutineSubjects, so any other element type
 * throws ClassCastException.
 */
public class RoutineDateComparator implements Comparator {

    public int compareDates(RoutineSubjects p1, RoutineSubjects p2) {
        DateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        try {
            StringBuffer date1=new StringBuffer(p1.getDate());
            StringBuffer date2=new StringBuffer(p2.getDate());
            // the date strings are reversed before being parsed as dd/MM/yyyy
            return f.parse(String.valueOf(date1.reverse())).compareTo(f.parse(String.valueOf(date2.reverse())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An unparseable date ends up here, and the pair then compares as equal.
        return 0;
    }

    @Override
    public int compare(Object p1, Object p2) {
        return compareDates((RoutineSubjects) p1, (RoutineSubjects) p2);
    }
}
