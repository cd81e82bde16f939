/*
 * Row holder for the start row of an expanded day, which the section retypes from the collapsed
 * type. It binds the same DayOfTheWeekModel as the collapsed row but shows only the day name.
 */
package com.mitenia.agilelink.consumer.recirc.week.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.recirc.week.models.DayOfTheWeekModel;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;

public class WeekViewTitleBaseViewHolder extends BaseViewHolder<DayOfTheWeekModel>
{
    TextView dateValueExpandedTextView;

    public static BaseViewHolder newInstance(ViewGroup parent)
    {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule_week_expanded_day_name, parent, false);
        return new WeekViewTitleBaseViewHolder(view);
    }

    public WeekViewTitleBaseViewHolder(View view)
    {

        super(view);
    }

    @Override
    public void bind(DayOfTheWeekModel data)
    {
        // The label is the day enum's toString; bindViews must already have set
        // dateValueExpandedTextView.
        dateValueExpandedTextView.setText(data.getDayOfTheWeek().toString());
    }

    @Override
    public void bindViews(Object data, View itemView)
    {
        dateValueExpandedTextView = itemView.findViewById(R.id.dateValueExpandedTextView);
    }

}
