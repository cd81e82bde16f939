/*
 * Holds a schedule's run times as items of view type 1 in a sectioned recycler view, in the order
 * the schedule returns them. The constructor loads the initial list. addRunTime and removeRunTime
 * change the item list first. If an observer is attached, each then sends exactly one single-item
 * insert or remove change request, so the adapter updates only that row.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.add.sections;

import com.bluefletch.sectionedrecyclerview.ChangeRequest;
import com.bluefletch.sectionedrecyclerview.ChangeType;
import com.bluefletch.sectionedrecyclerview.TypedItem;
import com.bluefletch.sectionedrecyclerview.UpdatableSection;
import com.torsavio.ayla.schedule.model.ScheduleAutoOnOffRunTimeModel;
import com.torsavio.ayla.schedule.model.ScheduleModel;

import java.util.ArrayList;
import java.util.List;

public class AddScheduleAutoOnOffTimerSection extends UpdatableSection
{
    public AddScheduleAutoOnOffTimerSection( ScheduleModel schedule )
    {
        List<ScheduleAutoOnOffRunTimeModel> runTimes = schedule.getRunTimes();
        if( runTimes.size() > 0 )
        {
            for( ScheduleAutoOnOffRunTimeModel runTime : runTimes )
            {
                this.mItems.add( new TypedItem( 1, runTime ) );
            }
        }
    }


    public void addRunTime( ScheduleAutoOnOffRunTimeModel runTime )
    {
        this.mItems.add( new TypedItem( 1, runTime ) );
        if( this.updateSectionObservable != null )
        {
            // The new item is last. With 3 items after the add, the insert is reported at position
            // 2 with a count of 1.
            ChangeRequest changeRequest = new ChangeRequest(this, ChangeType.INSERT, (mItems.size()-1), 1);
            ArrayList<ChangeRequest> changes = new ArrayList<>(1);
            changes.add(changeRequest);

            this.updateSectionObservable.call(changes);
        }
    }


    public void removeRunTime( ScheduleAutoOnOffRunTimeModel runTime )
    {
        TypedItem itemToRemove = null;
        for( TypedItem item : this.mItems )
        {
            // Matching uses equals on the item's data, and the first match wins, so the row
            // removed is the earliest one equal to the given run time.
            if( item.getData().equals( runTime ) )
            {
                itemToRemove = item;
                break;
            }
        }

        // get the index of this item
        int itemPosition = this.mItems.indexOf( itemToRemove );

        // The position is read before this removal, because afterwards the item no longer has an
        // index to report.
        this.mItems.remove( itemToRemove );

        if( this.updateSectionObservable != null )
        {
            ChangeRequest changeRequest = new ChangeRequest(this, ChangeType.REMOVE, itemPosition, 1 );
            ArrayList<ChangeRequest> changes = new ArrayList<>(1);
            changes.add(changeRequest);

            this.updateSectionObservable.call(changes);
        }
    }
}
