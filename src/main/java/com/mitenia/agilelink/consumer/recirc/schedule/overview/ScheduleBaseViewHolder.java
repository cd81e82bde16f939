/*
 * Row view for one schedule in the overview list, showing its name and an on/off switch. bind
 * stores the schedule's id, so both switch clicks and the adapter's row click can report which
 * schedule was touched. Switch clicks go to a ScheduleSelection listener held through a
 * WeakReference, so the holder does not keep that listener alive.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.overview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.recirc.listeners.ScheduleSelection;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ayla.schedule.helper.ScheduleId;
import com.torsavio.ayla.schedule.model.ScheduleModel;

import java.lang.ref.WeakReference;

public class ScheduleBaseViewHolder extends BaseViewHolder<ScheduleModel> {

    ScheduleId id;
    WeakReference<ScheduleSelection> listener;

    public static ScheduleBaseViewHolder newInstance(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_schedule, parent, false);
        return new ScheduleBaseViewHolder(itemView);
    }

    @BindView(R.id.scheduleOnSwitch)
    Switch scheduleOnSwitch;
    @BindView(R.id.scheduleNameTextView)
    TextView scheduleNameTextView;

    public ScheduleBaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ScheduleModel model) {
        // The id is refreshed on every bind because a recycled holder may now show another
        // schedule.
        this.id = model.getId();
        // setChecked only shows the model state; the click handler below sends the id, not the
        // switch's new value.
        scheduleOnSwitch.setChecked(model.isEnabled());
        scheduleNameTextView.setText(model.getName());
    }

    @Override
    public void bindViews(Object o, View itemView) {
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.scheduleOnSwitch)
    public void onViewClicked() {
        // Does nothing if no listener was set or if the listener has been collected.
        if(listener != null && listener.get() != null){
            listener.get().scheduleSelectedEnabled(id);
        }
    }

    public void setScheduleSelectionListener(ScheduleSelection clickListener){
        this.listener = new WeakReference<>(clickListener);
    }

    /**
     * The adapter's row click listener reads this; it is null until the first bind.
     */
    public ScheduleId getId() { return id; }
}
