package com.mitenia.agilelink.consumer.recirc.schedule.add.sections;

import com.bluefletch.sectionedrecyclerview.ChangeRequest;
import com.bluefletch.sectionedrecyclerview.ChangeType;
import com.bluefletch.sectionedrecyclerview.TypedItem;
import com.bluefletch.sectionedrecyclerview.UpdatableSection;
import com.torsavio.ayla.schedule.model.ScheduleAutoOnOffRunTimeModel;
import com.torsavio.ayla.schedule.model.ScheduleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Section with one type 1 TypedItem per run time, in list order.
 */
public class AddScheduleAutoOnOffTimerSection extends UpdatableSection
{
    /**
     * Takes the run times present at construction; later changes go through addRunTime or
     * removeRunTime so the observer is told.
     */
    public AddScheduleAutoOnOffTimerSection( ScheduleModel schedule )
    {
        List<ScheduleAutoOnOffRunTimeModel> tmp = schedule.getRunTimes();
        if( tmp.size() > 0 )
        {
            for( ScheduleAutoOnOffRunTimeModel day : tmp )
            {
                this.mItems.add( new TypedItem( 1, day ) );
            }
        }
    }


    public void addRunTime( ScheduleAutoOnOffRunTimeModel day )
    {
        this.mItems.add( new TypedItem( 1, day ) );
        // Without an observer the list still changes, but nothing is notified.
        if( this.updateSectionObservable != null )
        {
            // The item is appended, so its position is size-1 after the add; a fourth item is at
            // 3.
            ChangeRequest changeRequest = new ChangeRequest(this, ChangeType.INSERT, (mItems.size()-1), 1);
            ArrayList<ChangeRequest> changes = new ArrayList<>(1);
            changes.add(changeRequest);

            this.updateSectionObservable.call(changes);
        }
    }


    public void removeRunTime( ScheduleAutoOnOffRunTimeModel finalData )
    {
        TypedItem itemToremove = null;
        for( TypedItem hmm : this.mItems )
        {
            // Matched with equals(), so the first equal run time is the one removed.
            if( hmm.getData().equals( finalData ) )
            {
                itemToremove = hmm;
                break;
            }
        }

        // get the index of this item
        int itemPosition = this.mItems.indexOf( itemToremove );

        // The index is read before removal because the REMOVE request needs the item's old
        // position.
        this.mItems.remove( itemToremove );

        if( this.updateSectionObservable != null )
        {
            ChangeRequest changeRequest = new ChangeRequest(this, ChangeType.REMOVE, itemPosition, 1 );
            ArrayList<ChangeRequest> changes = new ArrayList<>(1);
            changes.add(changeRequest);

            this.updateSectionObservable.call(changes);
        }
    }
}
