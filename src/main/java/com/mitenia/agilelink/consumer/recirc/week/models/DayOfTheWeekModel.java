/*
 * Holds a day of the week and whether that day has schedule entries. DayOfTheWeekSection creates
 * it, and the collapsed-day and day-title row holders bind it.
 */
package com.mitenia.agilelink.consumer.recirc.week.models;

import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;

public class DayOfTheWeekModel
{
    boolean hasSchedule;
    private boolean scheduleEnabled;

    public boolean isHasSchedule() {
        return hasSchedule;
    }

    public AylaDayOfWeek getDayOfTheWeek() {
        return dayOfTheWeek;
    }

    AylaDayOfWeek dayOfTheWeek;

    /**
     * hasSchedule is true whenever the day has any entries, even if none of the schedules behind
     * them are enabled.
     */
    public DayOfTheWeekModel( AylaDayOfWeek dayOfTheWeek, boolean hasSchedule)
    {
        this.hasSchedule = hasSchedule;
        this.dayOfTheWeek = dayOfTheWeek;
        this.scheduleEnabled = scheduleEnabled;
    }
}
