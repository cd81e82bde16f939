/*
 * Feeds a RecyclerView with one row per run time of a single schedule, using
 * ScheduleDetailViewHolder for each row.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.detail;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;
import com.torsavio.ayla.schedule.model.ScheduleAutoOnOffRunTimeModel;
import com.torsavio.ayla.schedule.model.ScheduleModel;

import java.util.List;

public class ScheduleDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    ScheduleModel schedule;

    public ScheduleDetailAdapter(ScheduleModel schedule){
        this.schedule = schedule;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ScheduleDetailViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Each row gets the whole schedule's day list paired with its own run time, so every row
        // shows the same days; position indexes getRunTimes() directly, matching getItemCount.
        holder.bind(new Pair<List<AylaDayOfWeek>, ScheduleAutoOnOffRunTimeModel>(schedule.getDaysWithSchedules(), schedule.getRunTimes().get(position)));
    }

    @Override
    public int getItemCount() {
        // The row count is the run-time list's size, so a schedule with no run times shows an
        // empty list.
        return schedule.getRunTimes().size();
    }
}
