/*
 * Row view for one run time in the schedule detail list. It inflates row_schedule_detail_run_time,
 * binds its two text views through ButterKnife, and fills them from a pair made of the schedule's
 * days and one run time.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitenia.agilelink.R;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;
import com.torsavio.ayla.schedule.model.ScheduleAutoOnOffRunTimeModel;

import java.util.List;

public class ScheduleDetailViewHolder extends BaseViewHolder<Pair<List<AylaDayOfWeek>, ScheduleAutoOnOffRunTimeModel>> {

    public static BaseViewHolder newInstance(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule_detail_run_time, parent, false);
        return new ScheduleDetailViewHolder(itemView);
    }

    @BindView(R.id.weekTimeSpanTextView)
    TextView weekTimeSpanTextView;

    @BindView(R.id.weekDayTextView)
    TextView weekDayTextView;


    public ScheduleDetailViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Pair<List<AylaDayOfWeek>, ScheduleAutoOnOffRunTimeModel> model) {
        // model.first is the schedule's whole day list, shown as abbreviations, and it is the same
        // for every row.
        weekDayTextView.setText(AylaDayOfWeek.abbreviations(model.first));
        // The run time's toString supplies the time-span text.
        weekTimeSpanTextView.setText(model.second.toString());
    }


    @Override
    public void bindViews(Object o, View itemView) {
        // ButterKnife sets the two TextView fields that bind writes to; they are null until this
        // runs.
        ButterKnife.bind(this, itemView);
    }
}
