/*
 * Callbacks for reporting a failed schedule update with a message and for removing one run time.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.add.listeners;

import com.torsavio.ayla.schedule.model.ScheduleAutoOnOffRunTimeModel;

public interface AddScheduleEventListener
{
    void updateFailed(String message);

    void removeRunTime(ScheduleAutoOnOffRunTimeModel runTime );
}
