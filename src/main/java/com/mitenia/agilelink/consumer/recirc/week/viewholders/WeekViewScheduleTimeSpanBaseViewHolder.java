/*
 * Row holder for one run-time span of a schedule. newInstance inflates the layout, bindViews finds
 * the text view, and bind shows the string that DayOfTheWeekSection built from the run-time entry.
 */
package com.mitenia.agilelink.consumer.recirc.week.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitenia.agilelink.R;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;

public class WeekViewScheduleTimeSpanBaseViewHolder extends BaseViewHolder<String>
{
    TextView weekTimeSpanTextView;

    public static BaseViewHolder newInstance(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule_week_expanded_run_time, parent, false);

        return new WeekViewScheduleTimeSpanBaseViewHolder(view);
    }

    public WeekViewScheduleTimeSpanBaseViewHolder(View view)
    {

        super(view);
    }

    @Override
    public void bind(String data)
    {
        weekTimeSpanTextView.setText(data);

    }

    @Override
    public void bindViews(Object data, View itemView)
    {
        // bind uses this field, so bindViews must run before bind, or setText would fail on a null
        // view.
        weekTimeSpanTextView = itemView.findViewById(R.id.weekTimeSpanTextView);

    }
}
