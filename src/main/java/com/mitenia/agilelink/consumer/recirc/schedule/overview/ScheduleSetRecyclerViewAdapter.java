/*
 * Lists schedules in the overview as ScheduleBaseViewHolder rows, with ButtonSpacerViewHolder rows
 * at positions past the schedules. Row taps and switch taps both reach the ScheduleSelection given
 * to the constructor, and each holder identifies its schedule by the id it stored in bind.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.overview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.agilelink.consumer.recirc.listeners.ScheduleSelection;
import com.mitenia.agilelink.shared.ButtonSpacerViewHolder;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ayla.schedule.model.ScheduleSet;

public class ScheduleSetRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final ScheduleSelection selection;
    /**
     * Starts as an empty set, so the item count and binding work before setScheduleSet is called.
     */
    public ScheduleSet scheduleSet = new ScheduleSet();

    public ScheduleSetRecyclerViewAdapter(ScheduleSelection selection) {
        this.selection = selection;
    }

    public void setScheduleSet(ScheduleSet scheduleSet){
        this.scheduleSet = scheduleSet;
        // setUpIndexies runs on each new set before the list is told to redraw.
        scheduleSet.setUpIndexies();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below size() are schedule rows (type 0); the rest are spacer rows (type 1).
        if(position < scheduleSet.size()){
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType ==0){
            ScheduleBaseViewHolder scheduleBaseViewHolder = ScheduleBaseViewHolder.newInstance(parent);
            // The listener reads the holder's id at click time, so it follows whichever schedule
            // the recycled holder last bound.
            scheduleBaseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selection.scheduleSelected(scheduleBaseViewHolder.getId());
                }
            });
            scheduleBaseViewHolder.setScheduleSelectionListener(selection);
            return scheduleBaseViewHolder;

        }
        return ButtonSpacerViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Spacer rows get no data.
        if(position < scheduleSet.size()){
            holder.bind(scheduleSet.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A count of 3 or 4 reports 4 rows; with 3 schedules, and size() equal to count(),
        // position 3 is past the schedules and becomes a spacer. Any other count reports exactly
        // that many rows, with no spacer.
        if(scheduleSet.count() == 3 || scheduleSet.count() == 4){
            return 4;
        }
        return scheduleSet.count();
    }
}
