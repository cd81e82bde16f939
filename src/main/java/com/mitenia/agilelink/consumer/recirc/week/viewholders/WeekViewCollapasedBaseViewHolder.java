/*
 * Row holder for a collapsed day: newInstance inflates the layout, bindViews looks up the label
 * and icon, and bind fills them from a DayOfTheWeekModel. It also remembers the bound day for
 * getDayOfTheWeek.
 */
package com.mitenia.agilelink.consumer.recirc.week.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.recirc.week.models.DayOfTheWeekModel;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;

public class WeekViewCollapasedBaseViewHolder extends BaseViewHolder<DayOfTheWeekModel>
{
    /**
     * Set only in bindViews; bind dereferences both, so bindViews must run first.
     */
    ImageView dayHasScheduleImageView;
    TextView dateValueCollapasedTextView;
    private AylaDayOfWeek dayOfTheWeek;

    public static BaseViewHolder newInstance(ViewGroup parent)
    {
        //& 每天view的树图
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule_week_collapsed, parent, false);
        return new WeekViewCollapasedBaseViewHolder(view);
    }

    public WeekViewCollapasedBaseViewHolder(View view)
    {

        super(view);
    }

    @Override
    public void bind(DayOfTheWeekModel data)
    {
        dateValueCollapasedTextView.setText(data.getDayOfTheWeek().toString());

        int visibility;
        // INVISIBLE rather than GONE keeps the icon's space, so the day label stays in the same
        // place with or without a schedule.
        if (data.isHasSchedule())
        {
            visibility = View.VISIBLE;
        }
        else
        {
            visibility = View.INVISIBLE;
        }
        dayHasScheduleImageView.setVisibility(visibility);
        // Kept so getDayOfTheWeek reports the day this holder last showed; it is null before the
        // first bind.
        this.dayOfTheWeek = data.getDayOfTheWeek();
    }

    @Override
    public void bindViews(Object data, View itemView)
    {
        dayHasScheduleImageView = itemView.findViewById(R.id.dayHasScheduleImageView);
        dateValueCollapasedTextView = itemView.findViewById(R.id.dateValueCollapasedTextView);
    }

    public AylaDayOfWeek getDayOfTheWeek()
    {
        return this.dayOfTheWeek;
    }
}
