/*
 * Callback contract for a picked schedule or a picked day of the week.
 */
package com.mitenia.agilelink.consumer.recirc.listeners;

import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;
import com.torsavio.ayla.schedule.helper.ScheduleId;

public interface MyWeekSelectionListener {
    public void scheduleSelected(ScheduleId model);
    public void daySelected(AylaDayOfWeek dayOfWeek);
}
