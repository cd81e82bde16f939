/*
 * Row holder for a separator line: newInstance inflates the line layout without attaching it to
 * the parent. The row carries no data, so both binding hooks do nothing.
 */
package com.mitenia.agilelink.consumer.recirc.week.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitenia.agilelink.R;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;

public class WeekSeparatorViewHolder extends BaseViewHolder<Void> {

    public static BaseViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule_week_seperature_line, parent, false);
        return new WeekSeparatorViewHolder(view);
    }

    public WeekSeparatorViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(Void data) {
    }

    @Override
    public void bindViews(Object data, View itemView) {
    }
}
