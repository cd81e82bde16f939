/*
 * Callbacks through which configuration rows change a schedule; for changeDayState, a false result
 * makes the day button undo its toggle.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.add.listeners;

import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;
import com.torsavio.ayla.schedule.model.ScheduleAutoOnOffRunTimeModel;

public interface AddScheduleConfigurationListener
{
    boolean changeDayState(AylaDayOfWeek dayOfWeek );

    boolean removeRunTime(ScheduleAutoOnOffRunTimeModel runTime );

    boolean updateName(String name);
}
