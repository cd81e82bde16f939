/*
 * Supplies the rows of the add-schedule screen's sectioned list and wires the options and timer
 * rows to the configuration listener, so edits made in those rows reach it. Which holder is
 * created depends only on the view type.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.add;

import android.view.ViewGroup;

import com.mitenia.agilelink.consumer.recirc.schedule.add.listeners.AddScheduleConfigurationListener;
import com.mitenia.agilelink.consumer.recirc.schedule.add.viewholders.AddScheduleAutoOnOffTimerViewHolder;
import com.mitenia.agilelink.consumer.recirc.schedule.add.viewholders.AddScheduleConfigurationOptionsViewHolder;
import com.mitenia.agilelink.shared.ButtonSpacerSection;
import com.mitenia.agilelink.shared.ButtonSpacerViewHolder;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.bluefletch.sectionedrecyclerview.SectionRecyclerViewAdapter;

public class AddScheduleRecyclerViewAdapter extends SectionRecyclerViewAdapter {

    private AddScheduleConfigurationListener listener;

    public AddScheduleRecyclerViewAdapter(AddScheduleConfigurationListener listener){
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                return AddScheduleConfigurationOptionsViewHolder.newInstance(parent);
            case ButtonSpacerSection.BUTTON_SPACE:
                return ButtonSpacerViewHolder.newInstance(parent);
            // Any view type other than 0 or the spacer, including an unexpected one, gets a timer
            // row.
            default:
                return AddScheduleAutoOnOffTimerViewHolder.newInstance(parent);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Each holder gets the data of the section at its position before the listener is
        // attached.
        holder.bind(mSections.get(position).getData());

        // The listener is attached again on every bind, so a recycled holder always reports to
        // this adapter's listener; spacer holders get none.
        if (holder instanceof AddScheduleConfigurationOptionsViewHolder) {
            AddScheduleConfigurationOptionsViewHolder optionsHolder = (AddScheduleConfigurationOptionsViewHolder) holder;
            optionsHolder.addScheduleConfigurationListener(listener);
        }

        if (holder instanceof AddScheduleAutoOnOffTimerViewHolder) {
            AddScheduleAutoOnOffTimerViewHolder timerHolder = (AddScheduleAutoOnOffTimerViewHolder) holder;
            timerHolder.addScheduleConfigurationListener(listener);
        }
    }
}
