/*
 * Row holder shown when a day has no enabled schedule entries. newInstance inflates the empty-day
 * layout without attaching it, and the row binds no data.
 */
package com.mitenia.agilelink.consumer.recirc.week.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitenia.agilelink.R;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;

public class WeekViewScheduleEmptyWeekBaseViewHolder extends BaseViewHolder<Void>
{
    public static BaseViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule_week_expanded_empty,
                parent,
                false);
        return new WeekViewScheduleEmptyWeekBaseViewHolder(view);
    }

    public WeekViewScheduleEmptyWeekBaseViewHolder(View view)
    {
        super(view);
    }

    /**
     * Nothing to fill: the layout's content is fixed and the row's data is null.
     */
    @Override
    public void bind(Void data)
    {

    }

    @Override
    public void bindViews(Object data, View itemView)
    {

    }
}
