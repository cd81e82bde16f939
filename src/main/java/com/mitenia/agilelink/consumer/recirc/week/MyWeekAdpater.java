/*
 * Adapter for the sectioned week list. It turns each view type into one of the MyWeekScheduleRows
 * holders and binds each position with the data from its section entry. Collapsed day rows and
 * schedule name rows get click listeners that report to the MyWeekSelectionListener given at
 * construction. That listener handles expanding and collapsing days and opening schedules.
 */
package com.mitenia.agilelink.consumer.recirc.week;

import android.view.View;
import android.view.ViewGroup;

import com.mitenia.agilelink.consumer.recirc.listeners.MyWeekSelectionListener;
import com.mitenia.agilelink.consumer.recirc.week.constants.MyWeekScheduleRows;
import com.mitenia.agilelink.consumer.recirc.week.viewholders.WeekSeparatorViewHolder;
import com.mitenia.agilelink.consumer.recirc.week.viewholders.WeekViewCollapasedBaseViewHolder;
import com.mitenia.agilelink.consumer.recirc.week.viewholders.WeekViewScheduleEmptyWeekBaseViewHolder;
import com.mitenia.agilelink.consumer.recirc.week.viewholders.WeekViewScheduleNameBaseViewHolder;
import com.mitenia.agilelink.consumer.recirc.week.viewholders.WeekViewScheduleTimeSpanBaseViewHolder;
import com.mitenia.agilelink.consumer.recirc.week.viewholders.WeekViewTitleBaseViewHolder;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.bluefletch.sectionedrecyclerview.SectionRecyclerViewAdapter;

public class MyWeekAdpater extends SectionRecyclerViewAdapter {

    /**
     * viewType is used as an index into this array, so the superclass must report each row type as
     * its MyWeekScheduleRows ordinal; a value outside the array throws.
     */
    MyWeekScheduleRows[] values = MyWeekScheduleRows.values();
    private final MyWeekSelectionListener selection;


    public MyWeekAdpater(MyWeekSelectionListener selection) {
        this.selection = selection;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MyWeekScheduleRows type = values[viewType];
        switch (type) {
            case SEPARATOR:
                return WeekSeparatorViewHolder.newInstance(viewGroup);
            case WEEK_COLLAPSED:
                return WeekViewCollapasedBaseViewHolder.newInstance(viewGroup);
            case WEEK_TITLE:
                return WeekViewTitleBaseViewHolder.newInstance(viewGroup);
            case SCHEDULE_NAME:
                return WeekViewScheduleNameBaseViewHolder.newInstance(viewGroup);
            case SCHEDULE_TIME_SPAN:
                return WeekViewScheduleTimeSpanBaseViewHolder.newInstance(viewGroup);
            case SCHEDULE_EMPTY_WEEK:
                return WeekViewScheduleEmptyWeekBaseViewHolder.newInstance(viewGroup);
        }
        // Reached only for a row type that has no case above.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // Listeners are set on every bind because recycled holders move between positions. Each
        // listener reads the holder's day or schedule id at click time, after bind has filled it
        // in, so a click reports the row currently shown.
        if(viewHolder instanceof WeekViewCollapasedBaseViewHolder) {
            final WeekViewCollapasedBaseViewHolder weekViewCollapasedBaseViewHolder = (WeekViewCollapasedBaseViewHolder) viewHolder;
            weekViewCollapasedBaseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selection.daySelected(weekViewCollapasedBaseViewHolder.getDayOfTheWeek());
                }
            });
        }
        if(viewHolder instanceof WeekViewScheduleNameBaseViewHolder) {
            final WeekViewScheduleNameBaseViewHolder scheduleNameViewHolder = (WeekViewScheduleNameBaseViewHolder) viewHolder;
            scheduleNameViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selection.scheduleSelected(scheduleNameViewHolder.getScheduleId());
                }
            });
        }
        // mSections comes from the superclass and is indexed by adapter position. bind runs after
        // the listeners are attached; the getters they call are only read later, on click.
        viewHolder.bind(mSections.get(position).getData());
    }
}
