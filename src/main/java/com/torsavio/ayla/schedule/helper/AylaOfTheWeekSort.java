/*
 * Orders AylaDayOfWeek values by their enum declaration order, so a list of days can be sorted
 * into that order.
 */
package com.torsavio.ayla.schedule.helper;

import java.util.Comparator;

public class AylaOfTheWeekSort
        implements Comparator<AylaDayOfWeek> {
    /**
     * Returns 1, -1 or 0 instead of subtracting the ordinals; the same day compares as 0.
     */
    public int compare(AylaDayOfWeek day, AylaDayOfWeek otherDay) {
        if (day.ordinal()>otherDay.ordinal())
            return 1;
        if (day.ordinal()<otherDay.ordinal())
            return -1;
        return 0;
    }
}
