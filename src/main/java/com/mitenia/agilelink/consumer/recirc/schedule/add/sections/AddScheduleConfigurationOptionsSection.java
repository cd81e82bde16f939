/*
 * A section with a single item of view type 0 that carries the whole schedule, so one
 * configuration row shows its name and days.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.add.sections;

import com.bluefletch.sectionedrecyclerview.Section;
import com.bluefletch.sectionedrecyclerview.TypedItem;
import com.torsavio.ayla.schedule.model.ScheduleModel;

public class AddScheduleConfigurationOptionsSection extends Section
{
    public AddScheduleConfigurationOptionsSection( ScheduleModel data )
    {
        super();

        this.mItems.add( new TypedItem( 0, data ) );
    }
}
