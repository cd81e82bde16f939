package com.torsavio.ayla.schedule.helper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Days in Calendar order, Sunday first; the schedule properties number them 1 to 7 the same way.
 */
public enum AylaDayOfWeek {
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY;

    public static AylaDayOfWeek getToday() {
        return values()[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }

    /**
     * The days in week order as three-letter names, e.g. "Sun, Mon, Fri". The list is not changed.
     */
    public static String abbreviations(List<AylaDayOfWeek> days) {
        List<AylaDayOfWeek> sorted = new ArrayList<>(days);
        Collections.sort(sorted, new AylaOfTheWeekSort());
        StringBuilder builder = new StringBuilder();
        for (AylaDayOfWeek day : sorted) {
            if (builder.length() > 0)
                builder.append(", ");
            builder.append(day.toString().substring(0, 3));
        }
        return builder.toString();
    }

    /**
     * The name the week rows show, e.g. "Sunday".
     */
    @Override
    public String toString() {
        return name().charAt(0) + name().substring(1).toLowerCase(Locale.US);
    }
}
