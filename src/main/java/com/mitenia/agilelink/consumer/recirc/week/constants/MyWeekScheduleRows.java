/*
 * Row types for the weekly schedule list; DayOfTheWeekSection uses each ordinal as an item type,
 * so reordering changes type values.
 */
package com.mitenia.agilelink.consumer.recirc.week.constants;

public enum MyWeekScheduleRows {
    // Row
    SEPARATOR,

    //Super        Sub
    //----------   ---------------
    WEEK_COLLAPSED,
    WEEK_TITLE,
            SCHEDULE_NAME,
            SCHEDULE_TIME_SPAN,
            SCHEDULE_EMPTY_WEEK
}
