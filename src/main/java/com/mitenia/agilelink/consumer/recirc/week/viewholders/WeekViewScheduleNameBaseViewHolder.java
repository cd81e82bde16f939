/*
 * Row holder for one schedule's name in an expanded day. newInstance inflates the layout,
 * bindViews has ButterKnife look up the text view through
 * WeekViewScheduleNameBaseViewHolder_ViewBinding, and bind shows the name and keeps the schedule
 * id.
 */
package com.mitenia.agilelink.consumer.recirc.week.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.recirc.week.models.MyWeekScheduleIdModel;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ayla.schedule.helper.ScheduleId;

public class WeekViewScheduleNameBaseViewHolder extends BaseViewHolder<MyWeekScheduleIdModel> {

    @BindView(R.id.dayNameExpandedTextView)
    TextView dayNameExpandedTextView;
    /**
     * Stored on each bind so getScheduleId can report which schedule this row shows; it is null
     * until bind runs.
     */
    ScheduleId scheduleId;

    public static BaseViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule_week_expanded_schedule_name,
                parent,
                false);
        return new WeekViewScheduleNameBaseViewHolder(view);
    }

    public WeekViewScheduleNameBaseViewHolder(View view) {

        super(view);
    }

    @Override
    public void bind(MyWeekScheduleIdModel data) {

        scheduleId = data.getScheduleId();
        dayNameExpandedTextView.setText(data.getName());
    }


    @Override
    public void bindViews(Object data, View itemView) {
        // Assigns dayNameExpandedTextView; bind uses it, so this must run first. The Unbinder that
        // bind returns is not kept.
        ButterKnife.bind(this, itemView);
    }

    public ScheduleId getScheduleId()
    {
        return this.scheduleId;
    }

}
