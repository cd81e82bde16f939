/*
 * Pairs a schedule id with its display name as the data for one schedule-name row; the name holder
 * shows the name and keeps the id.
 */
package com.mitenia.agilelink.consumer.recirc.week.models;

import com.torsavio.ayla.schedule.helper.ScheduleId;

public class MyWeekScheduleIdModel
{
    private ScheduleId scheduleId;
    private String name;

    public MyWeekScheduleIdModel(ScheduleId scheduleId, String name)
    {
        this.scheduleId = scheduleId;
        this.name = name;
    }

    public ScheduleId getScheduleId() {
        return scheduleId;
    }
    public String getName(){return name;};


}
