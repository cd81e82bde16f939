/*
 * Callback contract with two schedule-id notifications; ScheduleContainerFragment forwards the
 * second one to its week page.
 */
package com.mitenia.agilelink.consumer.recirc.listeners;

import com.torsavio.ayla.schedule.helper.ScheduleId;

public interface ScheduleSelection {
    public void scheduleSelected(ScheduleId model);
    public void scheduleSelectedEnabled(ScheduleId model);
}
